package com.qh.study.ui.screen.post

import com.qh.study.ui.post.PostViewModel

/**
 * 添加图片
 */
class PostReplyAddGalleryImg(
    private val viewModel: PostViewModel
) : (String) -> Unit {
    /**
     * Has the same body as PostReplyAddCameraImg; it only forwards url to addImg.
     */
    override fun invoke(url: String) {
        viewModel.addImg(url)
    }
}
