/*
 * Shows a dialog where the user types a project ID and opens that project by calling Engine.fetch
 * off the main thread. Three remembered states drive the dialog: the typed ID, a status line under
 * the field, and a loading flag. While a fetch runs, the loading flag disables the Open button and
 * replaces the icon with a spinner. The button and the keyboard's Done action both call download.
 * A zero result code pops the back stack to close the dialog, and any other code shows the
 * returned message. Dismissing the dialog also pops the back stack.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavHostController

import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.Engine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
fun OpenDialog(  navController: NavHostController
) {
    // Holds the typed ID. Both triggers check that it is non-empty before they call download.
    val projectID = remember { mutableStateOf("")}
    val status = remember {mutableStateOf("")}
    // runs on Main and is tied to the composition, so a running fetch is cancelled when the dialog
    // goes away
    val scope = rememberCoroutineScope { Dispatchers.Main }
    // Stays true from the start of a fetch until it returns, whatever the result. The button's
    // enabled flag and the Done handler both read it, so a second fetch cannot start while one is
    // running.
    val loading = remember {mutableStateOf(false)}

    status.value = stringResource(id = R.string.upload_from)

    // Declared locally so it captures this composition's states and scope. Callers check that the
    // ID is non-empty first.
    fun download() {
        scope.launch() {
            status.value = "checking..."
            loading.value = true
            // withContext suspends until fetch returns. The fetch runs on the IO pool, keeping the
            // main thread free.
            val ret = withContext(Dispatchers.IO) {
                Engine.fetch(projectID.value)
            }
            // A ret code of zero counts as success and closes the dialog. Any other code keeps the
            // dialog open and shows ret.msg, so the user can edit the ID and try again.
            if (ret.ret == 0) {
                status.value = "done"
                navController.popBackStack()
            } else {
                status.value = ret.msg
            }
            // Runs after both branches, which re-enables Open and brings back the article icon.
            loading.value = false
        }
    }

    AlertDialog(
        onDismissRequest = {
            navController.popBackStack()
        },
        confirmButton = {
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick =  {
                    if (projectID.value.isNotEmpty()) {
                        // Only emptiness is checked here, because the button is disabled while
                        // loading.
                        download()
                    }
                },
                enabled = !loading.value,
            ) { Text("Open") }
        },
        title = { Text("Open Project") },
        text = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The Number keyboard type only asks the input method for a numeric keyboard.
                // onValueChange stores any text it receives unchanged.
                OutlinedTextField(
                    value = projectID.value,
                    onValueChange = { projectID.value = it },
                    textStyle = TextStyle(fontSize = 20.sp),
                    placeholder = { Text("project ID") },
                    leadingIcon = {
                        if (loading.value) {
                            // Shown in place of the icon for as long as a fetch is running, as a
                            // progress cue.
                            CircularProgressIndicator(
                                modifier = Modifier.size(25.dp),
                                color = Color.DarkGray,
                            )
                        } else {
                            Icon(Icons.Filled.Article, "project ID")
                        }

                    } ,
                    keyboardOptions = KeyboardOptions(keyboardType=KeyboardType.Number),
                    keyboardActions = KeyboardActions(onDone = {
                        if (projectID.value.isNotEmpty() && !loading.value) {
                            // The Done action has no enabled state, so it checks the loading flag
                            // itself.
                            download()
                        }
                    }),
                    singleLine = true,
                    maxLines = 1,
                    colors = TextFieldDefaults.textFieldColors(
                        textColor = Color.White,
                        cursorColor = Color.White,
                    ),
                )
                // Displays the latest text put into status, either by the assignment above or by
                // download.
                Text(
                    text = status.value,
                    color = Color.LightGray,
                    fontSize = 12.sp,
                )
            }
        }
    )
}
