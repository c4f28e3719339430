/*
 * Cuelist state; CuelistInfo() gets currentCueIndex -1 and cueCount zero.
 */
package com.norbero.maizedmx.mobile.engine

data class CuelistInfo(
    val name: String = "",
    val currentCueIndex: Int = -1,
    val cueCount: Int = 0
)
