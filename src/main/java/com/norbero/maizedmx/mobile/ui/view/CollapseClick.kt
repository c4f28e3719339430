/*
 * Click callback that closes a menu by clearing the shared expanded flag.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.runtime.MutableState

internal class CollapseClick(private val expanded: MutableState<Boolean>) : Function0<Unit> {
    override fun invoke() {
        expanded.value = false
    }
}
