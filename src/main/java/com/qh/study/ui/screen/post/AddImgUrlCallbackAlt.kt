/*
 * Same behaviour as AddImgUrlCallback: each invocation forwards the received image URL to
 * PostViewModel.addImg unchanged.
 */
package com.qh.study.ui.screen.post

import com.qh.study.ui.post.PostViewModel

/**
 * 与AddImgUrlCallback相同，将图片地址加入PostViewModel
 * @param viewModel PostViewModel
 */
internal class AddImgUrlCallbackAlt(
    private val viewModel: PostViewModel
) : (String) -> Unit {
    override fun invoke(imgUrl: String) = viewModel.addImg(imgUrl)
}
