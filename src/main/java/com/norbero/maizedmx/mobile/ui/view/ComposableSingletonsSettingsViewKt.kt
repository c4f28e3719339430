/*
 * Builds the pieces of the settings screen. Most are LazyItemScope lambdas meant to become items
 * of a lazy list: section headers, informational cells, an sACN toggle, a protocol notice and a
 * website button. The RowScope entries serve as button or title content. Project details and the
 * sACN flag come from Engine, and the toggle writes its changes straight back there. Two lambdas
 * with no receiver wrap the navigation bar and a SettingsView preview.
 */
package com.norbero.maizedmx.mobile.ui.view

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.compose.rememberNavController
import com.norbero.maizedmx.mobile.R
import com.norbero.maizedmx.mobile.engine.Engine

/**
 * Properties initialize in declaration order. The lambdas only read one another when invoked,
 * after the object is fully set up, so their order here does not matter.
 */
internal object ComposableSingletonsSettingsViewKt {
    /**
     * Uses a literal English string rather than a string resource, so it is not localized.
     */
    internal var enterIPLabel = composableLambdaInstance(-985538394, false, @Composable {
        Text("Enter IP")
    }) as @Composable () -> Unit

    /**
     * The Engine value is fetched on each composition of this item, not cached. projectNameCell does
     * the same for the project name.
     */
    internal var lastModifiedCell: @Composable LazyItemScope.() -> Unit = {
        SectionCell(
            stringResource(R.string.last_modified),
            Engine.currentProjectLastModified
        )
    }

    /**
     * Each header passes a localized title to SectionHeader. The headers differ only in the
     * resource id they use.
     */
    internal var outputHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.output))
    }

    internal var websiteLabel: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(R.string.website))
        }

    internal var projectHeader: @Composable LazyItemScope.() -> Unit =
        {
            SectionHeader(stringResource(R.string.project))
        }
    internal var protocolHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(
            stringResource(R.string.protocol)
        )
    }
    internal var openAnotherLabel: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.open_another))
    }

    internal var aboutHeader: @Composable LazyItemScope.() -> Unit = {
        SectionHeader(stringResource(R.string.about))
    }

    /**
     * The inner full-width Row with centered arrangement centers the title within whatever width
     * the surrounding row gives this content.
     */
    internal var settingsTitle: @Composable RowScope.() -> Unit = {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            Text(
                text = stringResource(R.string.tab_settings),
                fontSize = 18.sp,
                fontWeight = FontWeight.W500
            )
        }
    }

    /**
     * remember keeps the state created from the first read of Engine.SACNEnabled for as long as
     * this item stays in composition. A change to Engine.SACNEnabled made elsewhere therefore does
     * not reach this toggle until the item is recreated. The callback copies each new toggle value
     * into Engine.
     */
    internal var sacnCell: @Composable LazyItemScope.() -> Unit =
        {
            SectionCellWithToggle("sACN", "", remember { mutableStateOf(Engine.SACNEnabled) }) { Engine.SACNEnabled = it }
        }

    internal var projectNameCell: @Composable LazyItemScope.() -> Unit = {
        SectionCell(
            stringResource(R.string.name),
            Engine.currentProjectName
        )
    }

    /**
     * The text is fixed English, not taken from resources. The height is fixed at 80.dp however
     * long the text is, so any edit to the wording has to fit within that box at 11.sp.
     */
    internal var protocolNotice: @Composable LazyItemScope.() -> Unit =
        {
            Text(
                "Art-Net™ Designed by and Copyright Artistic Licence Holdings Ltd\n" +
                        "Streaming ACN (sACN) is a standard protocol developed by ESTA to " +
                        "efficiently transport DMX universes over the network\n" +
                        "USITT DMX512-A Asynchronous Serial Digital Data Transmission Standard " +
                        "for Controlling Lighting Equipment and Accessories",
                modifier = Modifier
                    .height(80.dp)
                    .fillMaxWidth(),
                color = Color.Gray,
                fontSize = 11.sp
            )
        }

    /**
     * websiteLabel is looked up when the button composes, so reassigning that var changes this
     * button's label.
     */
    internal var websiteButton: @Composable LazyItemScope.() -> Unit =
        {
            val context = LocalContext.current

            // Remember the Intent so it's not recreated on every recomposition
            val intent = remember {
                // The Intent is built once per lifetime of this item in composition. Each click
                // hands that same Intent to startActivity on the Context taken from LocalContext.
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"))
            }

            TextButton(
                onClick = {
                    context.startActivity(intent)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                content = ComposableSingletonsSettingsViewKt.websiteLabel
            )
        }

    /**
     * Wraps NavigationBar in a composable with no receiver, so it can be passed where a () -> Unit
     * slot is expected.
     */
    internal var navigationBar =
        composableLambdaInstance(-985532829, false, @Composable {
            NavigationBar()
        }) as @Composable () -> Unit

    /**
     * Gives SettingsView a NavController that is created and remembered right here. This lets the
     * view render without a controller supplied from outside.
     */
    internal var settingsViewPreview =
        composableLambdaInstance(-985542004, false, @Composable {
            SettingsView(navController = rememberNavController())
        }) as @Composable () -> Unit
}
