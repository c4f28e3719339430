/*
 * Shows the executors of the engine's current bank as ten cells, each drawn from
 * Engine.executorInfos as either a push button or a fader that reports changes back to Engine.
 * When no project is loaded, the cells are replaced by a single button that navigates to the
 * "open" route. ExecutorBar sits on top: it can black everything out, shows the project name, and
 * picks one of twenty banks by writing Engine.currentBank. ExecutorView reads the bank once per
 * composition and passes that same number to the bar and to every cell, so the bank label and the
 * executor keys always match.
 */
package com.norbero.maizedmx.mobile.ui.view

import android.view.MotionEvent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInteropFilter
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.Engine
import com.norbero.maizedmx.mobile.ui.theme.activeColor
import com.norbero.maizedmx.mobile.ui.theme.barColor
import com.norbero.maizedmx.mobile.ui.theme.tintColor

@ExperimentalComposeUiApi
@Composable
fun ExecutorView(navController: NavHostController) {

    // Read once here and handed to both the bar and the cells, so the header label and the keys
    // the cells build come from the same value.
    val currentBank = Engine.currentBank

    Scaffold(
        topBar = {
            ExecutorBar(currentBank)
        }
    ) { innerPadding ->

        if (Engine.currentProjectID.isNotEmpty()) {

            LazyColumn(
                contentPadding = PaddingValues(horizontal = 20.dp, vertical = 15.dp),
                verticalArrangement = Arrangement.spacedBy(15.dp),
            ) {
                // items hands out 0 to 9, and the +1 turns these into executor indices 1 to 10, so
                // index 0 is never shown.
                items(10) {
                    ExecutorCell(currentBank, it + 1)
                }
            }

        } else {

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The route string must match a destination registered on navController, or
                // navigate fails at runtime.
                Button(
                    onClick = {
                        navController.navigate("open")
                    },
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(50.dp)
                ) {
                    Text(text = stringResource(R.string.open_project))
                }
            }

        }

    }

}

@ExperimentalComposeUiApi
@Composable
fun ExecutorCell(bank: Int, index: Int) {

    // Executors are keyed with the bank in the upper 16 bits and the index in the lower ones
    val key = (bank shl 16) or index
    // For example, bank 2 and index 3 give (2 shl 16) or 3 = 131075. Indices here stay at 10 or
    // below, so they never spill into the bank bits. A missing entry leaves info null.
    val info = Engine.executorInfos[key]

    Column(
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // The label reads like "2.3", which is bank then index.
            Text(
                text = "$bank.$index",
                color = Color.LightGray
            )

            // Only an existing, active executor gets its name in activeColor. An inactive one
            // shows its name in light gray, and a missing one shows an empty gray string.
            if (info !== null && info.isActive) {
                Text(
                    text = info.name,
                    color = activeColor
                )
            } else {
                Text(
                    text = info?.name ?: "",
                    color = Color.LightGray
                )
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {

            val feedback = LocalHapticFeedback.current

            // With no info, or a mode of 0 or less, no control is drawn. The spacer below keeps
            // the row 25 dp tall so the cells stay aligned.
            if (info !== null && info.mode > 0) {

                if (info.isButton) {

                    // onClick is left empty because presses go through the interop filter below.
                    // That filter tells the engine on finger down and again on finger up, so the
                    // executor acts only while it is held.
                    Button(onClick = {

                    },
                        modifier = Modifier
                            .fillMaxWidth()
                            .pointerInteropFilter {
                                // Only down and up reach the engine. Any other action, such as a
                                // move, is still reported as consumed by the true below, without a
                                // call.
                                when (it.action) {
                                    MotionEvent.ACTION_DOWN -> {
                                        // The same bank and index are sent with true on press and
                                        // false on release. Each edge also triggers a haptic
                                        // pulse.
                                        Engine.pressExecutorButton(bank, index, 0, true)
                                        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                    }
                                    MotionEvent.ACTION_UP -> {
                                        Engine.pressExecutorButton(bank, index, 0, false)
                                        feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                    }
                                }
                                return@pointerInteropFilter true
                            }
                    ) {
                        Text(
                            info.buttonName
                        )
                    }

                } else {

                    // Seeded from faderValue when the cell first shows this executor. After that
                    // the slider shows its own last value rather than re-reading info.
                    var sliderValue by remember(key) { mutableStateOf(info.faderValue) }

                    // Each change updates the local state first, so the thumb follows the finger,
                    // then forwards the value. Slider's default range is 0f to 1f, so the values
                    // sent lie in that range.
                    Slider(
                        value = sliderValue,
                        onValueChange = {
                            sliderValue = it
                            Engine.setExecutorFaderValue(bank, index, it)
                        },
                        colors = SliderDefaults.colors(
                            thumbColor = tintColor,
                            activeTrackColor = barColor
                        )
                    )

                }

            } else {
                Box(
                    modifier = Modifier
                        .height(25.dp)
                )
            }

        }
    }
}

@Composable
fun ExecutorBar(bank: Int) {

    // Read here because composition locals can only be accessed while composing, and the onClick
    // lambda below runs outside composition.
    val feedback = LocalHapticFeedback.current

    TopAppBar(
        backgroundColor = barColor
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {

            // Calls Engine.allOff, then gives a haptic pulse as confirmation.
            TextButton(
                onClick = {
                    Engine.allOff()
                    feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                },
                content = {
                    Text(stringResource(R.string.black_out))
                }
            )

            Text(
                text = Engine.currentProjectName,
                fontSize = 18.sp,
                fontWeight = FontWeight.W500
            )

            Box(
                contentAlignment = Alignment.TopStart
            ) {

                // Held in remember, so the menu's open state survives recomposition, and each menu
                // item closes it again.
                var expanded by remember { mutableStateOf(false) }

                TextButton(
                    onClick = { expanded = true }
                ) {
                    Text(
                        text = stringResource(R.string.bank, bank)
                    )
                }

                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // it runs from 0 to 19, so the menu offers banks 1 to 20.
                    repeat(20) {
                        DropdownMenuItem(
                            onClick = {
                                expanded = false
                                Engine.currentBank = it + 1
                            }
                        ) {
                            Text((it + 1).toString())
                        }
                    }
                }

            }

        }

    }

}
