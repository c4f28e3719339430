/*
 * Renders the network adapter row together with a dropdown for choosing the adapter. The cell
 * shows Engine.networkAdapter, with a warning sign added when the engine says the network is not
 * running. Tapping the cell sets the shared expanded flag, which opens the menu. The menu lists
 * the engine's local addresses, and picking one closes the menu and writes the choice back to
 * Engine.networkAdapter.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.Engine

internal object SettingsViewNetworkItem {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            var expanded by remember { mutableStateOf(false) }
            // The adapter is read straight from the engine on each recomposition rather than
            // remembered, so the cell reflects the value at that moment.
            val adapter = Engine.networkAdapter
            // A warning sign marks an adapter whose network is not running
            val adapterStr = if (!Engine.isNetworkRunning())
                adapter + "\u26a0\ufe0f" else adapter
            SectionCell(
                title = stringResource(R.string.network_adapter),
                value = adapterStr,
                onClick = {
                    expanded = true
                }
            )
            // The addresses are fetched each time the menu content composes. A null result becomes
            // an empty array, so the menu then opens with no items.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                content = {
                    val networkAdapters =
                        Engine.getLocalAddresses()
                            ?: emptyArray()
                    for (adapter in networkAdapters) {
                        // Each item closes the menu before storing its own adapter string.
                        // Choosing the current adapter simply assigns the same value again.
                        DropdownMenuItem(
                            onClick = {
                                expanded = false
                                Engine.networkAdapter = adapter
                            }
                        ) {
                            Text(text = adapter)
                        }
                    }
                }
            )
        }
    }
}
