/*
 * Builds the settings screen as a fixed sequence of lazy-list items: project, output, protocol and
 * about sections, then a tappable version row. The class is a function from LazyListScope to Unit,
 * so it can be passed where list content is expected. It keeps a coroutine scope, shared by the
 * update item and the version row, and a nav controller, given only to the open item.
 */
package com.norbero.maizedmx.mobile.ui.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.Engine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SettingsLazyListContent(
    private val scope: CoroutineScope,
    private val navController: NavHostController
) : Function1<LazyListScope, Unit> {
    /**
     * Items show in the order they are added here, so moving a call reorders the screen; fourteen
     * items are added on each invocation.
     */
    override fun invoke(listScope: LazyListScope) {
        listScope.item {
            ComposableSingletonsSettingsViewKt.projectHeader(this)
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.projectNameCell(this)
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.lastModifiedCell(this)
        }
        listScope.item {
            UpdateItem( scope )
        }
        listScope.item {
            OpenItem( navController )
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.outputHeader(this)
        }
        listScope.item {
            SettingsViewNetworkItem()
        }
        listScope.item {
            SettingsViewArtnetItem()
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.sacnCell(this)
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.protocolHeader(this)
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.protocolNotice(this)
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.aboutHeader(this)
        }
        listScope.item {
            ComposableSingletonsSettingsViewKt.websiteButton(this)
        }
        // 显示版本号
        listScope.item {
            val ctx = LocalContext.current
            // remember keeps the label across recompositions of this item, so a replaced label is
            // not reset to the literal on redraw.
            val curVer = remember { mutableStateOf("1.0.1 (12)") }
            // Resolved during composition because stringResource is composable and cannot be
            // called inside the click lambda or the coroutine.
            val up2date = stringResource(R.string.up2date)
            // Tapping the version checks for an update: opens the download URL if one is returned
            Text(
                curVer.value, modifier = Modifier
                    .height(40.dp)
                    .fillMaxWidth()
                    .clickable(onClick = {
                        scope.launch {
                            // The version check runs on the IO dispatcher so it does not block the
                            // main thread while waiting for a result.
                            withContext(Dispatchers.IO) {
                                val url = Engine.checkAppVersion()
                                // Switches back to Main before starting an activity or changing
                                // the label.
                                withContext(Dispatchers.Main) {
                                    // A null result and an empty string are handled the same way.
                                    if (url != null && url.isNotEmpty()) {
                                        ctx.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    } else {
                                        // The label changes, but the row stays clickable, so
                                        // tapping again runs the check once more.
                                        curVer.value = up2date
                                    }
                                }
                            }
                        }
                    }), fontSize = 12.sp, color = Color.Gray, textAlign = TextAlign.Center
            )
        }
    }
}
