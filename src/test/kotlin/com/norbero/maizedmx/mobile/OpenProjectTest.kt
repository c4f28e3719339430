package com.norbero.maizedmx.mobile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.norbero.maizedmx.mobile.engine.Engine
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test

class OpenProjectTest : AppTest() {
    private fun openWithId(id: String) {
        compose.onNodeWithText("Open Project").performClick()
        if (id.isNotEmpty()) compose.onNode(hasSetTextAction()).performTextInput(id)
        compose.onNodeWithText("Open").performClick()
    }

    @Test
    fun opensProjectByIdAndClosesTheDialog() {
        launch()
        openWithId("1001")
        waitFor("Strobe")
        compose.onNodeWithText("Sample Show").assertIsDisplayed()
        compose.onNodeWithText("Open").assertDoesNotExist()
        assertEquals(sample.readText(), File(context.filesDir, "1001").readText())
    }

    @Test
    fun unknownIdLeavesTheDialogOpenWithTheServiceMessage() {
        launch()
        openWithId("999")
        waitFor("Unknown project ID: 999")
        compose.onNodeWithText("Open").assertIsDisplayed()
        assertEquals("", Engine.currentProjectID)
    }

    @Test
    fun emptyIdStartsNoRequest() {
        launch()
        openWithId("")
        compose.waitForIdle()
        compose.onNodeWithText("checking...").assertDoesNotExist()
        compose.onNodeWithText("Open").assertIsDisplayed()
    }
}
