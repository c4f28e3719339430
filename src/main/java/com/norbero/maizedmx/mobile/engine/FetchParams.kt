/*
 * APIParams subtype that carries a single id string.
 */
package com.norbero.maizedmx.mobile.engine

data class FetchParams(val id: String): APIParams()
