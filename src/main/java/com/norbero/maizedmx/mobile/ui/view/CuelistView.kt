/*
 * Renders the cue list screen for the lighting engine. CuelistView fills a fresh CuelistInfo from
 * Engine for Engine.currentCueListIndex on every composition. It lists Engine.selectedCueListCues
 * as tappable rows drawn by CueCell, with ToolBar underneath. Tapping a row stores that cue and
 * opens a confirmation dialog that calls Engine.operateMainCuelist with code 3 and the cue's
 * index. CuelistBar shows the list name and the position within it, plus a dropdown that changes
 * Engine.currentCueListIndex and then calls Engine.updateCurrentListeningCueList.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.CueInfo
import com.norbero.maizedmx.mobile.engine.CuelistInfo
import com.norbero.maizedmx.mobile.engine.Engine
import com.norbero.maizedmx.mobile.ui.theme.activeColor
import com.norbero.maizedmx.mobile.ui.theme.barColor

@Composable
fun CuelistView(navController: NavHostController) {
    // A new CuelistInfo is created on each composition and filled in place by
    // Engine.getCuelistInfo, so the header and the highlighted row reflect the engine's state at
    // that moment.
    val info = CuelistInfo()
    Engine.getCuelistInfo(Engine.currentCueListIndex, info)
    Engine.currentCueListUpdateCount

    // Both values are remembered across recompositions. selectedCue stays an empty CueInfo until a
    // row is tapped, and it keeps the last tapped cue after the dialog closes.
    var showGoToCueAlert by remember { mutableStateOf(false) }
    var selectedCue by remember { mutableStateOf(CueInfo()) }

    Scaffold(
        topBar = { CuelistBar(info) }
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.SpaceBetween,
        ) {
            LazyColumn {
                // The highlighted row is the one whose position in selectedCueListCues equals
                // info.currentCueIndex, so the order of that list must match the engine's cue
                // indexing.
                Engine.selectedCueListCues.forEachIndexed { index, cueInfo ->
                    val isCurrent = info.currentCueIndex == index
                    item {
                        // The current row gets activeColor and every other row stays transparent.
                        // A tap first stores the cue and then raises the dialog flag, so the
                        // dialog text and its confirm action use the tapped cue.
                        Box (modifier = Modifier.background(if (isCurrent) { activeColor } else { Color.Transparent}).clickable {
                            selectedCue = cueInfo; showGoToCueAlert = true
                        }) {
                            // A progress line is drawn only while progress is strictly between 0
                            // and 1. For example, 0.25 draws a 1dp blue line along the bottom
                            // quarter of the row, while 0 or 1 draws nothing.
                            if (cueInfo.progress > 0.0f && cueInfo.progress < 1.0f) {
                                Spacer(
                                    modifier = Modifier
                                        .background(Color.Blue)
                                        .fillMaxWidth(cueInfo.progress)
                                        .height(1.dp)
                                        .align(Alignment.BottomStart)
                                )
                            }

                            CueCell(cueInfo, isCurrent)
                        }
                    }
                }
            }

            // Arrangement.SpaceBetween on the enclosing Column pushes the toolbar to the bottom,
            // below the list.
            ToolBar()

            if (showGoToCueAlert) {
                // Confirming sends command 3 with selectedCue.index and then closes the dialog.
                // Cancelling or dismissing only hides the dialog and sends nothing to the engine.
                AlertDialog(
                    onDismissRequest = { showGoToCueAlert = false },
                    confirmButton = {
                        Button(onClick =  {
                            Engine.operateMainCuelist(3, selectedCue.index)
                            showGoToCueAlert = false
                        }) {
                            Text(text = stringResource(R.string.goto_cue))
                        }
                    },
                    dismissButton = {
                        Button(onClick = { showGoToCueAlert = false }) {
                            Text(text = stringResource(R.string.cancel))
                        }
                    },
                    title = {
                        Text(text = stringResource(R.string.goto_cue))
                    },
                    text = {
                        Text(text = "Do you want to go to cue #${selectedCue.id} ${selectedCue.name}?")
                    }
                )
            }
        }
    }
}

@Composable
fun CueCell(info: CueInfo, isCurrent: Boolean) {
    Row (
        modifier = Modifier
            .height(50.dp)
            .padding(horizontal = 15.dp)
            .fillMaxHeight(),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The current cue's id gets a ">" prefix inside a fixed 20dp column, so the ids line up
        // from row to row.
        Text(text = if (isCurrent) { ">${info.id}" } else { info.id }, fontSize = 17.sp, modifier = Modifier.width(20.dp))
        // The name takes 80% of the width that is still free after the id column and the spacing.
        Text(text = info.name, fontSize = 17.sp, modifier = Modifier.fillMaxWidth(0.8F), textAlign = TextAlign.Start)
        // The fade time is shown with an "s" suffix, right-aligned in a 50dp column.
        Text(text = "${info.fadeTime}s", fontSize = 15.sp, modifier = Modifier.width(50.dp), textAlign = TextAlign.End)
    }
}

@Composable
fun ToolBar() {
    // The haptic handle is read once per composition and then used by all three button callbacks.
    val feedback = LocalHapticFeedback.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(60.dp)
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The three buttons have equal weight and send operateMainCuelist codes 0, 1 and 2,
        // labelled go, pause and resume. Each click sends the command first and then gives
        // long-press haptic feedback.
        Button(
            modifier = Modifier.weight(1.0F),
            onClick = { Engine.operateMainCuelist(0); feedback.performHapticFeedback(HapticFeedbackType.LongPress) }
        ) {
            Text(text = stringResource(R.string.go))
        }

        Button(
            modifier = Modifier.weight(1.0F),
            onClick = { Engine.operateMainCuelist(1); feedback.performHapticFeedback(HapticFeedbackType.LongPress) }
        ) {
            Text(text = stringResource(R.string.pause))
        }

        Button(
            modifier = Modifier.weight(1.0F),
            onClick = { Engine.operateMainCuelist(2); feedback.performHapticFeedback(HapticFeedbackType.LongPress) }
        ) {
            Text(text = stringResource(R.string.resume))
        }
    }
}

@Composable
fun CuelistBar(info: CuelistInfo) {
    TopAppBar (backgroundColor = barColor) {
        Row (
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            Box {
                // The expanded flag belongs to this Box, so the dropdown's open state lasts across
                // recompositions of the bar.
                var expanded by remember { mutableStateOf(false) }
                Column (
                    verticalArrangement = Arrangement.SpaceAround,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextButton (onClick = { expanded = true }) {
                        // An empty list name falls back to the select-cuelist prompt, which lets
                        // the button also act as the entry point when no list is chosen.
                        val cueListName = if (info.name.isEmpty()) { stringResource(R.string.select_cuelist) } else { info.name }
                        Text(cueListName, fontSize = 18.sp, fontWeight = FontWeight.W500)
                    }
                    // The position is shown 1-based, so a currentCueIndex of 0 with 5 cues reads
                    // "1 / 5". The line is hidden when the list has no cues.
                    if (info.cueCount > 0) {
                        Text("${info.currentCueIndex + 1} / ${info.cueCount}", fontSize = 11.sp, fontWeight = FontWeight.Light)
                    }
                }
                DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                    // Here `info` shadows the CuelistInfo parameter and is the entry from
                    // getAllCuelists shown as text. Choosing an entry closes the menu, sets the
                    // new index, and only then calls updateCurrentListeningCueList.
                    Engine.getAllCuelists().forEachIndexed { index, info ->
                        DropdownMenuItem (onClick = {
                            expanded = false
                            Engine.currentCueListIndex = index
                            Engine.updateCurrentListeningCueList()
                        }) {
                            // A checkmark prefix marks the entry whose position matches
                            // Engine.currentCueListIndex.
                            if (index == Engine.currentCueListIndex) {
                                Text("✅ $info")
                            } else {
                                Text(info)
                            }
                        }
                    }
                }
            }
        }
    }
}
