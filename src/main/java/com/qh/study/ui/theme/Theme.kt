/*
 * Wraps composable content in a MaterialTheme whose colors and typography follow a dark-or-light
 * flag, which defaults to the system setting read during composition. Both palettes share primary,
 * variant, secondary and on-colors. They differ in background and on-background. Light also sets
 * surface to white, while dark keeps the library's default surface.
 */
package com.qh.study.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

private val DarkColorPalette = darkColors(
    primary = mainColor,
    primaryVariant = purple500,
    secondary = purple500,
    background = background,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = background800,
)

private val LightColorPalette = lightColors(
    primary = mainColor,
    primaryVariant = purple500,
    secondary = purple500,
    background = Color.White,
    surface = Color.White,
    onPrimary = Color.White,
    onSecondary = Color.White,
    onBackground = Color.Black,
)

@Composable
fun StudyTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable() () -> Unit
) {
    val colors = if (darkTheme) {
        DarkColorPalette
    } else {
        LightColorPalette
    }

    // Typography is picked by the same flag as the palette, so the two always switch together;
    // shapes stay the same in both modes.
    MaterialTheme(
        colors = colors,
        typography = if (darkTheme) DarkTypography else LightTypography,
        shapes = shapes,
        content = content
    )
}
