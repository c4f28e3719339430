/*
 * Checks the screen after a launch with no stored project: Executors is the selected tab, the
 * other two tabs are shown, and so is Open Project.
 */
package com.norbero.maizedmx.mobile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.onNodeWithText
import org.junit.Test

class StartTest : AppTest() {
    @Test
    fun opensOnExecutorsWithThreeTabsAndOpenProject() {
        launch()
        compose.onNodeWithText("Executors").assertIsSelected()
        compose.onNodeWithText("Cuelist").assertIsDisplayed()
        compose.onNodeWithText("Settings").assertIsDisplayed()
        compose.onNodeWithText("Open Project").assertIsDisplayed()
    }
}
