/*
 * Function object handing each image URL string it receives to PostViewModel.addImg, nothing else.
 */
package com.qh.study.ui.screen.post

import com.qh.study.ui.post.PostViewModel

/**
 * 处理用户选择图片以及拍照回调的方法
 * @param viewModel PostViewModel
 */
internal class AddImgUrlCallback(
    private val viewModel: PostViewModel
) : (String) -> Unit {
    override fun invoke(imgUrl: String) = viewModel.addImg(imgUrl)
}
