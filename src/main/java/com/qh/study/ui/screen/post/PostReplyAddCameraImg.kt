package com.qh.study.ui.screen.post

import com.qh.study.ui.post.PostViewModel

/**
 * 添加图片
 */
class PostReplyAddImgFirst(
    private val viewModel: PostViewModel
) : (String) -> Unit {
    /**
     * Has the same body as PostReplyAddImgSecond; it only forwards url to addImg.
     */
    override fun invoke(url: String) {
        viewModel.addImg(url)
    }
}
