/*
 * Renders the Art-Net settings row, which has two modes. In display mode it shows a toggle cell
 * with the current IP, and appends a warning sign when the engine reports an Art-Net error.
 * Tapping the cell switches to a numeric single-line text field. Typed text stays in local state
 * until the keyboard Done action, which leaves edit mode and writes the text to Engine.artnetIP.
 * The toggle writes Engine.artnetEnabled directly.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType

import com.norbero.maizedmx.mobile.engine.Engine

internal object SettingsViewArtnetItem {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            var editIP by remember { mutableStateOf(false) }
            // Engine.artnetIP is read only when this state is first remembered, so later changes
            // to it elsewhere do not appear while this item stays in composition.
            var artIPString by remember { mutableStateOf(Engine.artnetIP) }
            if (editIP) {
                // Edits change only artIPString. The engine is updated solely in onDone, so
                // leaving the field any other way keeps edit mode on and the engine value
                // unchanged.
                TextField(
                    value = artIPString,
                    placeholder = placeholder,
                    onValueChange = { artIPString = it },
                    colors = TextFieldDefaults.textFieldColors(
                        cursorColor = Color.White,
                        placeholderColor = Color.LightGray
                    ),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            editIP = false
                            Engine.artnetIP = artIPString
                        }
                    )
                )
            } else {
                // The error text is queried on every recomposition of display mode, and any
                // non-empty result adds the marker. For example, an IP text "x" with an error
                // shows as "x⚠️".
                val artNetErrorStr = Engine.getArtNetError()
                val artIPStr = StringBuilder(artIPString)
                // A warning sign marks an Art-Net error
                if (artNetErrorStr.isNotEmpty()) {
                    artIPStr.append("\u26a0\ufe0f")
                }
                // The toggle's starting value is taken from the engine once. Flipping it is
                // forwarded to Engine.artnetEnabled through onToggle.
                val isEnabled = remember { mutableStateOf(Engine.artnetEnabled) }
                SectionCellWithToggle(
                    title = "ArtNet",
                    value = artIPStr.toString(),
                    toggle = isEnabled,
                    onClick = { editIP = true },
                    onToggle = { Engine.artnetEnabled = it }
                )
            }
        }
    }

    /**
     * The text field shows this hint while its value is empty.
     */
    private val placeholder: @Composable () -> Unit = {
        Text(text = "enter artnet ip address", color = Color.LightGray)
    }
}
