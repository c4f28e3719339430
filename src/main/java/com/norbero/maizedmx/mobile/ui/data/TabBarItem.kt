/*
 * Defines the fixed set of tabs as singleton objects, each pairing a route string with a
 * string-resource title and an icon.
 */
package com.norbero.maizedmx.mobile.ui.data

import androidx.annotation.StringRes
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FormatListNumbered
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Tune
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.vector.ImageVector
import com.norbero.maizedmx.mobile.R

/**
 * Being sealed, a when over TabBarItem can be exhaustive; the badge constructor argument only
 * seeds the observable badge property.
 */
sealed class TabBarItem(val route: String, @StringRes val title: Int, val icon: ImageVector, badge: String? = null) {
    // Compose state, so the tab bar redraws when a badge is set or cleared.
    var badge by mutableStateOf(badge)

    /**
     * None of the three tabs passes a badge, so each starts without one.
     */
    object ExecutorsItem : TabBarItem("executors", R.string.tab_executor, Icons.Default.Tune)
    object CuelistItem : TabBarItem("cuelist", R.string.tab_cuelist, Icons.Default.FormatListNumbered)
    object SettingsItem : TabBarItem("settings", R.string.tab_settings, Icons.Default.Settings)

}
