/*
 * Sealed, so every parameter type, such as CheckParams, lives in this module.
 */
package com.norbero.maizedmx.mobile.engine

sealed class APIParams {
}
