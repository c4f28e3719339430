/*
 * Supplies the open dialog with a localized label, an empty composable and a project ID prompt
 * drawn in dark gray. The label takes a RowScope receiver and the other two take none.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import com.norbero.maizedmx.mobile.R

internal object ComposableSingletonsOpenDialogKt {
    internal var downloadOpenLabel = composableLambdaInstance(-985531716, false, @Composable { it: RowScope ->
        Text(stringResource(R.string.download_open))
    }) as @Composable RowScope.() -> Unit
    /**
     * Draws nothing. It can fill a required composable slot where no visible content is wanted.
     */
    internal var emptyContent = composableLambdaInstance(-985532810, false, @Composable { }) as @Composable () -> Unit

    /**
     * Has no receiver, matching slots typed () -> Unit. The dark gray colour is fixed here and
     * does not follow the theme.
     */
    internal var enterProjectIDPlaceholder = composableLambdaInstance(-985532024, false, @Composable {
        Text(stringResource(R.string.enter_project_id), color = Color.DarkGray)
    }) as @Composable () -> Unit
}
