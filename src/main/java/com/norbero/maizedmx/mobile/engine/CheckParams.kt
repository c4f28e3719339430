/*
 * Request parameters that pair an id with a lastModified string.
 */
package com.norbero.maizedmx.mobile.engine

data class CheckParams(
    val id: String,
    val lastModified: String
) : APIParams()
