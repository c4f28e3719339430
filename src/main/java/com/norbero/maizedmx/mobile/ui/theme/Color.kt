/*
 * Colour constants in 0xAARRGGBB form; only activeColor is slightly translucent.
 */
package com.norbero.maizedmx.mobile.ui.theme

import androidx.compose.ui.graphics.Color

val backgroundColor = Color(0xff1c252c)

val barColor = Color(0xff3c3d40)

val tintColor = Color(0xfff0daa2)

val activeColor = Color(0xf0ffcc00)
