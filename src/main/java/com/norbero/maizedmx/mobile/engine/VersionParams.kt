/*
 * APIParams subtype carrying app version and build; platform defaults to "android".
 */
package com.norbero.maizedmx.mobile.engine

data class VersionParams(val version: String, val build: Int, val platform: String = "android"): APIParams()
