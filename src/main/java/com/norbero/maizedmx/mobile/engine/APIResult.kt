/*
 * Call outcome where ret zero means success; missing text fields default to empty.
 */
package com.norbero.maizedmx.mobile.engine

data class APIResult(
    val ret: Int,
    val msg: String = "",
    val url: String = "",
    val lastModified: String = ""
) {
    val isSuccess: Boolean
        get() = ret == 0
}
