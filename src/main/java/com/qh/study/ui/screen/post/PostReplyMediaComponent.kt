/*
 * Each call returns whatever PhotoComponent.getInstance gives back.
 */
package com.qh.study.ui.screen.post

import com.qh.study.ui.compose.PhotoComponent

object PostReplyMediaComponent : () -> PhotoComponent {
    override fun invoke(): PhotoComponent = PhotoComponent.getInstance()
}
