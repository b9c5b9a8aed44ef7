/*
 * Two material typographies that differ only in body1 and body2 colour: black in LightTypography,
 * and white in DarkTypography, which copies the light one.
 */
package com.qh.study.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color

val LightTypography = Typography().let {
    it.copy(body1 = it.body1.copy(color = Color.Black), body2 = it.body2.copy(color = Color.Black))
}

val DarkTypography = LightTypography.let {
    it.copy(body1 = it.body1.copy(color = Color.White), body2 = it.body2.copy(color = Color.White))
}
