/*
 * Builds the settings screen in Jetpack Compose: a Scaffold with a fixed title bar and a
 * LazyColumn whose items come from SettingsLazyListContent, which receives a coroutine scope and
 * the nav controller. The remaining composables are row building blocks for that list: grey
 * section headers, title/value cells and title/value cells with a switch. State for a switch is
 * owned by the caller and passed in as a MutableState.
 */
package com.norbero.maizedmx.mobile.ui.view

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Scaffold
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import com.norbero.maizedmx.mobile.engine.Engine
import com.norbero.maizedmx.mobile.ui.theme.MaizeDMXTheme
import com.norbero.maizedmx.mobile.ui.theme.backgroundColor
import com.norbero.maizedmx.mobile.ui.theme.barColor
import com.norbero.maizedmx.mobile.ui.theme.tintColor
import kotlinx.coroutines.Dispatchers

@Composable
fun SettingsView(navController: NavHostController) {
  // The scope is tied to this composition and cancelled when SettingsView leaves it; the lambda
  // sets its context to Dispatchers.Main, so work launched in it runs on the main thread.
  val scope = rememberCoroutineScope { Dispatchers.Main }
  Scaffold(
    topBar = { NavigationBar() },
    backgroundColor = backgroundColor,
    content = {
      val currentProjectID = Engine.currentProjectID
      LazyColumn(
        contentPadding = PaddingValues(15.dp, 15.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        content = SettingsLazyListContent(scope, navController)
      )
    }
  )
}

/**
 * Top bar with a fixed, bold 22sp title; it takes no actions or navigation icon.
 */
@Composable
fun NavigationBar() {
  TopAppBar(
    backgroundColor = barColor
  ) {
    Text(
      text = "Settings",
      fontSize = 22.sp,
      fontWeight = FontWeight.Bold
    )
  }
}

/**
 * A 50dp height minus 15dp of padding above and below leaves 20dp for the 14sp grey text.
 */
@Composable
fun SectionHeader(title: String) {
  Text(
    text = title,
    modifier = Modifier
      .height(50.dp)
      .padding(vertical = 15.dp),
    color = Color.Gray,
    fontSize = 14.sp
  )
}

/**
 * The whole 40dp row is clickable, even with the default empty onClick; SpaceBetween puts the
 * title at the start and the value at the end.
 */
@Composable
fun SectionCell(title: String, value: String, onClick: () -> Unit = {}) {
  Row(
    modifier = Modifier.fillMaxWidth().height(40.dp).clickable { onClick() },
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(text = title)
    Text(text = value)
  }
}

@Composable
fun SectionCellWithToggle(title: String, value: String, toggle: MutableState<Boolean>, onClick: () -> Unit = {}, onToggle: (Boolean) -> Unit = {}) {
  Row(
    modifier = Modifier.fillMaxWidth().height(40.dp).clickable { onClick() },
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    Text(text = title)
    Text(text = value)
    // The switch writes into the caller's MutableState and hands the new value to onToggle.
    // Tapping the switch changes only the toggle, while tapping elsewhere in the row runs onClick.
    Switch(
      checked = toggle.value,
      onCheckedChange = { toggle.value = it; onToggle(it) },
      colors = SwitchDefaults.colors(checkedThumbColor = tintColor, uncheckedThumbColor = barColor)
    )
  }
}

@Composable
@Preview(showBackground = true)
fun SettingsViewPreview() {
  MaizeDMXTheme {
    val navController = rememberNavController()
    SettingsView(navController)
  }
}
