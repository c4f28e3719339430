/*
 * Builds the app's root screen: a Scaffold whose bottom bar is a tab row and whose body is a
 * navigation host. One NavHostController, created in RootView, drives both. The host maps three
 * tab routes to their screens, plus an "open" route shown as a dialog. The tab bar reads the
 * controller's current back stack entry as state, so it recomposes and re-highlights whenever
 * navigation changes. Tapping a tab navigates through that same controller.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import com.norbero.maizedmx.mobile.ui.data.TabBarItem
import com.norbero.maizedmx.mobile.ui.theme.backgroundColor
import com.norbero.maizedmx.mobile.ui.theme.barColor
import com.norbero.maizedmx.mobile.ui.theme.tintColor

@ExperimentalComposeUiApi
@ExperimentalMaterialApi
@Composable
fun RootView() {
    // The controller is remembered across recompositions, and the same instance goes to both the
    // bar and the content, which keeps the highlighted tab and the shown screen in step.
    val navController = rememberNavController()
    Scaffold(
        backgroundColor = backgroundColor,
        bottomBar = { TabBar(navController) }
    ) { padding ->
        Box(modifier = Modifier.padding(padding)) {
            // Applying the Scaffold padding keeps the content clear of the bottom bar.
            TabBarContent(navController = navController)
        }
    }
}

@ExperimentalComposeUiApi
@Composable
fun TabBarContent(navController: NavHostController) {
    // Executors is the start destination, so it is shown first and is also the target that AddItem
    // pops back to.
    NavHost(navController, startDestination = TabBarItem.ExecutorsItem.route) {
        composable(TabBarItem.ExecutorsItem.route) {
            ExecutorView(navController = navController)
        }
        composable(TabBarItem.CuelistItem.route) {
            CuelistView(navController = navController)
        }
        composable(TabBarItem.SettingsItem.route) {
            SettingsView(navController = navController)
        }
        // Declared as a dialog, this route is drawn over the current screen instead of replacing
        // it, and no tab item routes here.
        dialog(route = "open") {
            OpenDialog(navController = navController)
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun TabBar(navController: NavHostController) {
    val tabBarItems = listOf(
        TabBarItem.ExecutorsItem,
        TabBarItem.CuelistItem,
        TabBarItem.SettingsItem
    )

    // Collecting the entry as state triggers recomposition on each navigation; before any entry
    // exists it is null, so currentDestination is null and no tab is selected.
    val navBackStackEntry by navController.currentBackStackEntryAsState()
    val currentDestination = navBackStackEntry?.destination
    BottomNavigation(backgroundColor = barColor) {
        tabBarItems.forEach { item ->
            AddItem(item, currentDestination, navController)
        }
    }
}

@ExperimentalMaterialApi
@Composable
fun RowScope.AddItem(
    item: TabBarItem,
    currentDestination: NavDestination?,
    navController: NavHostController,
) {
    // Checking the whole hierarchy highlights a tab for any destination nested under its route,
    // and a null destination falls through to false.
    BottomNavigationItem(
        selected = currentDestination?.hierarchy?.any { it.route == item.route }
            ?: false,
        onClick = {
            navController.navigate(item.route) {
                // Popping to the start destination stops tab switches from stacking up: Executors,
                // then Cuelist, then Settings leaves only Executors and Settings on the stack.
                popUpTo(navController.graph.findStartDestination().id)
                // Tapping the current tab again reuses the top entry instead of pushing a
                // duplicate.
                launchSingleTop = true
            }
        },
        icon = {
            if (item.badge != null) {
                // The badge wraps the icon only when the item carries badge text; otherwise the
                // plain icon below is used.
                BadgedBox(
                    badge = {
                        Badge { Text(text = item.badge!!) }
                    }
                ) {
                    Icon(
                        imageVector = item.icon,
                        contentDescription = "Tab Bar Icon"
                    )
                }
            } else {
                Icon(
                    imageVector = item.icon,
                    contentDescription = "Tab Bar Icon"
                )
            }
        },
        label = { Text(text = stringResource(id = item.title)) },
        selectedContentColor = tintColor,
        unselectedContentColor = Color.Gray,
    )
}
