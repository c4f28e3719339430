/*
 * Pairs a method name with its parameters to make one request body.
 */
package com.norbero.maizedmx.mobile.engine

data class APIBody(
    val method: String,
    val params: APIParams
)
