/*
 * Full-width, 40 dp tall text button for a lazy list that navigates to the "open" route when
 * tapped.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.norbero.maizedmx.mobile.R

@Composable
internal fun LazyItemScope.OpenItem(navController: NavHostController) {
    // The route string must match a destination registered in the NavHostController's graph,
    // otherwise navigate throws.
    TextButton(
        onClick = { navController.navigate("open") },
        modifier = Modifier
            .fillMaxWidth()
            .height(40.dp)
    ) { Text(stringResource(R.string.open_show_file)) }
}
