/*
 * Click callback that opens a menu by setting the shared expanded flag.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.runtime.MutableState

internal class ExpandClick(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = true
    }
}
