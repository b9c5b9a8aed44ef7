/*
 * Forwards each string it receives to viewModel.setContent, unchanged.
 */
package com.qh.study.ui.screen.post

import com.qh.study.ui.post.PostViewModel

class PostAddSetContent(private val viewModel: PostViewModel) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.setContent(text)
    }
}
