/*
 * Initializer object whose invoke returns PhotoComponent.getInstance(), usable as a factory
 * lambda.
 */
package com.qh.study.ui.screen.post

import com.qh.study.ui.compose.PhotoComponent

internal object MediaActionInit : () -> PhotoComponent{
    override fun invoke(): PhotoComponent {
       return PhotoComponent.getInstance()
    }
}
