/*
 * Wraps composable content in MaterialTheme, using the dark palette, typography and shapes from
 * this package.
 */
package com.norbero.maizedmx.mobile.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.runtime.Composable

/**
 * Only primary, surface and onPrimary are overridden; every other colour keeps its darkColors
 * default.
 */
private val DarkColorPalette = darkColors(
    primary = barColor,
    surface = backgroundColor,
    onPrimary = tintColor
)

@Composable
fun MaizeDMXTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The dark palette is always used, regardless of darkTheme
    val colors = DarkColorPalette

    MaterialTheme(
        colors = colors,
        typography = Typography,
        shapes = Shapes,
        content = content
    )
}
