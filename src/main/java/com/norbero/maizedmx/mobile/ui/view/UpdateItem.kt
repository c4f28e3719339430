/*
 * Full-width list button that checks for an update, or fetches the current project once Engine
 * reports an update is available. A local checking flag swaps the label for a spinner while the
 * work runs on the IO dispatcher.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.Engine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
internal fun LazyItemScope.UpdateItem(scope: CoroutineScope) {
    // Remembered across recompositions; it is set before launching and cleared only after fetch or
    // check returns, so an exception skips the reset.
    val checking = remember { mutableStateOf(false) }
    TextButton(
        onClick = {
            checking.value = true
            scope.launch {
                withContext(Dispatchers.IO) {
                    // The branch is chosen when the coroutine runs: if updateAvailable is true the
                    // tap fetches currentProjectID, otherwise it only runs check.
                    if (Engine.updateAvailable) Engine.fetch(Engine.currentProjectID)
                    else Engine.check()
                    checking.value = false
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
    ) {
        if (checking.value) {
            CircularProgressIndicator()
        } else if (Engine.updateAvailable) {
            Text(stringResource(R.string.update))
        } else {
            Text(stringResource(R.string.check_update))
        }
    }
}
