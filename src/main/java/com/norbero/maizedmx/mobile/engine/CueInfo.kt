/*
 * Cue state; every field has a default, so CueInfo() gets index -1.
 */
package com.norbero.maizedmx.mobile.engine

data class CueInfo(
    val id: String = "",
    val name: String = "",
    val progress: Float = 0f,
    val fadeTime: Float = 0f,
    val index: Int = -1
)
