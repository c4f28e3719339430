/*
 * Holds shared composable lambdas that show localized text for the cue list screen. Most take a
 * RowScope receiver, so they can fill row-style content slots such as a button's. goToCueTitle
 * takes no receiver. Each calls stringResource when it composes, so its text follows the current
 * locale and configuration.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.norbero.maizedmx.mobile.R

internal object ComposableSingletonsCuelistViewKt {
    /**
     * Ignores its RowScope receiver and only emits Text. It differs from cancelLabel only in the
     * string resource it reads.
     */
    internal var yesLabel = composableLambdaInstance(-985531009, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.yes))
    }) as @Composable RowScope.() -> Unit
    internal var cancelLabel = composableLambdaInstance(-985530945, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.cancel))
    }) as @Composable RowScope.() -> Unit
    /**
     * This lambda has no receiver, so it fits slots typed () -> Unit rather than row content
     * slots.
     */
    internal var goToCueTitle =
        composableLambdaInstance(-985531495, false, @Composable {
            Text(stringResource(R.string.go_to_cue))
        }) as @Composable () -> Unit

    /**
     * These three are set at 18.sp, which is larger than yesLabel and cancelLabel, which keep the
     * default size.
     */
    internal var offLabel = composableLambdaInstance(-985538309, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.off), fontSize = 18.sp)
    }) as @Composable RowScope.() -> Unit

    internal var backLabel = composableLambdaInstance(-985537572, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.back), fontSize = 18.sp)
    }) as @Composable RowScope.() -> Unit

    internal var goLabel = composableLambdaInstance(-985537852, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.go), fontSize = 18.sp)
    }) as @Composable RowScope.() -> Unit
}
