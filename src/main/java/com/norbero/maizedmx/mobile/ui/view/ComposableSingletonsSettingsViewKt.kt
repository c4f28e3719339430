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
 * after the object is fully set up, so their order here need not follow their numbering.
 */
internal object `ComposableSingletons$SettingsViewKt` {
    internal var lambda_7 = composableLambdaInstance(-985538394, false, @Composable {
        // Literal text like this, "sACN" and the notice below is not resolved from resources, so
        // it is not translated.
        Text("Enter IP")
    }) as @Composable () -> Unit

    /**
     * The Engine value is fetched on each composition of this item, not cached. lambda_3 does the
     * same for the project name.
     */
    internal var lambda_4 = composableLambdaInstance(-985531986, false, @Composable { it: LazyItemScope ->
        SectionCell(
            stringResource(R.string.last_modified),
            Engine.getCurrentProjectLastModified()
        )
    }) as @Composable LazyItemScope.() -> Unit

    internal var lambda_6 = composableLambdaInstance(-985531246, false, @Composable { it: LazyItemScope ->
        SectionHeader(stringResource(R.string.output))
    }) as @Composable LazyItemScope.() -> Unit

    internal var lambda_12 =
        composableLambdaInstance(-985536280, false, @Composable { it: RowScope ->
            Text(stringResource(R.string.website))
        }) as @Composable RowScope.() -> Unit

    internal var lambda_2 =
        composableLambdaInstance(-985532034, false, @Composable { it: LazyItemScope ->
            SectionHeader(stringResource(R.string.project))
        }) as @Composable LazyItemScope.() -> Unit
    internal var lambda_9 = composableLambdaInstance(-985537300, false, @Composable { it: LazyItemScope ->
        SectionHeader(
            stringResource(R.string.protocol)
        )
    }) as @Composable LazyItemScope.() -> Unit
    internal var lambda_5 = composableLambdaInstance(-985531360, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.open_another))
    }) as @Composable RowScope.() -> Unit

    internal var lambda_11 = composableLambdaInstance(-985536180, false, @Composable { it: LazyItemScope ->
        SectionHeader(stringResource(R.string.about))
    }) as @Composable LazyItemScope.() -> Unit

    /**
     * The inner Row fills the full width, so the title is centred across the whole bar rather than
     * within its own width.
     */
    internal var lambda_14 = composableLambdaInstance(-985534619, false, @Composable { it: RowScope ->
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
    }) as @Composable RowScope.() -> Unit

    internal var lambda_8 =
        composableLambdaInstance(-985537414, false, @Composable { it: LazyItemScope ->
            SectionCellWithToggle("sACN", "", mutableStateOf(Engine.getSACNEnabled()))
        }) as @Composable LazyItemScope.() -> Unit

    internal var lambda_3 = composableLambdaInstance(-985531959, false, @Composable { it: LazyItemScope ->
        SectionCell(
            stringResource(R.string.name),
            Engine.getCurrentProjectName()
        )
    }) as @Composable LazyItemScope.() -> Unit

    internal var lambda_10 =
        composableLambdaInstance(-985537346, false, @Composable { it: LazyItemScope ->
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
        }) as @Composable LazyItemScope.() -> Unit

    /**
     * lambda_12 is looked up when the button composes, so reassigning that var changes this
     * button's label.
     */
    internal var lambda_13 =
        composableLambdaInstance(-985536231, false, @Composable { it: LazyItemScope, ->
            val context = LocalContext.current

            // Remember the Intent so it's not recreated on every recomposition
            val intent = remember {
                Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example/"))
            }

            // A click starts whatever activity handles ACTION_VIEW for the remembered Uri, using
            // the context current at composition.
            TextButton(
                onClick = {
                    context.startActivity(intent)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp),
                content = `ComposableSingletons$SettingsViewKt`.lambda_12
            )
        }) as @Composable LazyItemScope.() -> Unit

    internal var lambda_1 =
        composableLambdaInstance(-985532829, false, @Composable {
            NavigationBar()
        }) as @Composable () -> Unit

    internal var lambda_15 =
        composableLambdaInstance(-985542004, false, @Composable {
            // A controller is created and remembered here, so SettingsView never receives one from
            // a caller.
            SettingsView(navController = rememberNavController())
        }) as @Composable () -> Unit
}
