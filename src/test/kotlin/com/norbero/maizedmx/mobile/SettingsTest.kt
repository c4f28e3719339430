/*
 * Checks the Settings tab with the sample open: the rows and their order, that output settings
 * reach Engine, and the website and version rows, including a service that reports no newer build.
 */
package com.norbero.maizedmx.mobile

import android.content.Intent
import android.view.inputmethod.EditorInfo
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.norbero.maizedmx.mobile.engine.Engine
import com.norbero.maizedmx.mobile.stubs.ProjectService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tall screen, so every settings row is laid out and counted among the list's children.
 */
@Config(qualifiers = "h1000dp")
class SettingsTest : AppTest() {
    private fun click(text: String) = compose.onNodeWithText(text).performClick()

    private fun openSettings() {
        launchWithProject()
        click("Settings")
    }

    @Test
    fun listsTheSettingsInOrderWithTheProjectAndOpensTheDialog() {
        openSettings()
        // Each child's texts are joined with spaces, and a child without text gives an empty
        // string.
        val rows = compose.onNode(hasScrollAction()).onChildren().fetchSemanticsNodes()
            .map { node -> node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") ?: "" }
        val expected = listOf(
            "Project", "Name Sample Show", "Last modified ${stored.lastModified()}", "Check update",
            "Open show file", "Output", "Network adapter", "ArtNet", "sACN", "Protocol", "Art-Net",
            "About", "Website", "1.0.1 (12)"
        )
        assertEquals(expected.size, rows.size)
        // startsWith, since a row may show more after its label.
        expected.zip(rows).forEach { (label, row) -> assertTrue("$row", row.startsWith(label)) }

        click("Open show file")
        compose.onNodeWithText("Open Project").assertIsDisplayed()
    }

    @Test
    fun outputSettingsReachTheEngine() {
        openSettings()
        compose.onNodeWithText("\u26a0\ufe0f", substring = true).assertIsDisplayed()
        click("Network adapter")
        compose.onAllNodesWithText("127.0.0.1").onLast().performClick()
        assertEquals("127.0.0.1", Engine.networkAdapter)
        compose.onNodeWithText("\u26a0\ufe0f", substring = true).assertDoesNotExist()

        click("ArtNet")
        compose.onNode(hasSetTextAction()).performTextReplacement("10.0.0")
        // Done from the keyboard, as it comes for a single-line field
        scenario.onActivity {
            it.window.decorView.findFocus().onCreateInputConnection(EditorInfo())!!.performEditorAction(EditorInfo.IME_ACTION_DONE)
        }
        compose.waitForIdle()
        assertEquals("10.0.0", Engine.artnetIP)
        compose.onNodeWithText("10.0.0\u26a0\ufe0f").assertIsDisplayed()

        // By order on screen, the first switch is Art-Net and the second is sACN.
        val switches = compose.onAllNodes(isToggleable())
        switches[0].performClick().assertIsOn()
        switches[1].performClick().assertIsOn()
        assertTrue(Engine.artnetEnabled)
        assertTrue(Engine.SACNEnabled)
    }

    @Test
    fun websiteAndVersionLine() {
        openSettings()
        val app = shadowOf(context as android.app.Application)
        click("Website")
        assertEquals(Intent.ACTION_VIEW, app.nextStartedActivity.action)

        click("1.0.1 (12)")
        // The version check is answered over HTTP, so the test waits until an activity has been
        // started.
        compose.waitUntil(10_000) { compose.waitForIdle(); app.peekNextStartedActivity() != null }
        // The service names build 13, which is newer than build 12, and answers with its download
        // link.
        assertEquals("http://localhost/app-13.apk", app.nextStartedActivity.dataString)

        service.close()
        // A service whose newest build is 12 answers that this build is the newest; the property
        // is set again because startHost is not run again.
        service = ProjectService(store, 12, "")
        System.setProperty("maizedmx.service.url", service.url)
        click("1.0.1 (12)")
        waitFor("Up to date")
    }
}
