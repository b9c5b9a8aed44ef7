/*
 * Adds visibility toggling through alpha: false draws the content fully transparent, yet it keeps
 * its layout space.
 */
package com.qh.study.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha

fun Modifier.visible(visibility:Boolean):Modifier{
    return if (visibility) this.then(Modifier.alpha(1f))
    else this.then(Modifier.alpha(0f))
}
