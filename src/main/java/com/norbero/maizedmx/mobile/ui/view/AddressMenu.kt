/*
 * Lists each local address Engine reports as a dropdown item; tapping one closes the menu through
 * the shared expanded flag and makes it Engine's network adapter.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.norbero.maizedmx.mobile.engine.Engine

@Composable
internal fun ColumnScope.AddressMenu(expanded: MutableState<Boolean>) {
    for (adapter in Engine.getLocalAddresses()) {
        DropdownMenuItem(onClick = {
            expanded.value = false
            Engine.networkAdapter = adapter
        }) { Text(adapter) }
    }
}
