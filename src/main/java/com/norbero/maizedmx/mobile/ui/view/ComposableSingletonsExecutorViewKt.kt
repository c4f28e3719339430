/*
 * Provides two RowScope label lambdas for the executor screen. Each reads its text from string
 * resources every time it composes.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.norbero.maizedmx.mobile.R

internal object ComposableSingletonsExecutorViewKt {
    /**
     * This label is set at 20.sp, while allOffLabel keeps the default text size.
     */
    internal var openProjectLabel = composableLambdaInstance(-985532059, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.open_project), fontSize = 20.sp)
    }) as @Composable RowScope.() -> Unit
    /**
     * Because this is a var, code in this module can replace it. Any caller that reads the
     * property at composition time picks up the new lambda.
     */
    internal var allOffLabel = composableLambdaInstance(-985538419, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.all_off))
    }) as @Composable RowScope.() -> Unit
}
