/*
 * Hands back the shared PhotoComponent.instance each time this function object is invoked.
 */
package com.qh.study.ui.screen.mine

import com.qh.study.ui.compose.PhotoComponent

object MineInfoMediaAction : () -> PhotoComponent {

    override fun invoke(): PhotoComponent {
        return PhotoComponent.instance
    }
}
