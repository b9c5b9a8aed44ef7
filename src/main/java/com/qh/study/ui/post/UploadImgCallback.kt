/*
 * Handles an upload result string by passing it on, unless it is the TooBig marker, which shows a
 * toast instead.
 */
package com.qh.study.ui.post

internal class UploadImgCallback(
    private val callback: (String) -> Unit,
    private val viewModel: PostViewModel,
) : Function1<String, Unit> {
    override fun invoke(source: String) {
        if (source != "TooBig") {
            callback(source)
        } else {
            viewModel._toast.value = "图片过大，请换一张"
        }
        // Loading is cleared on both branches.
        viewModel._isLoading.value = false
    }
}
