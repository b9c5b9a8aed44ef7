/*
 * Function object forwarding each reply text to the view model's setReplyContent.
 */
package com.qh.study.ui.screen.post

import com.qh.study.ui.post.PostViewModel

class ReplyContentSetter(private val viewModel: PostViewModel) : (String) -> Unit {

    override fun invoke(content: String) {
        viewModel.setReplyContent(content)
    }
}
