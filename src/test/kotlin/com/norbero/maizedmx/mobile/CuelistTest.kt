package com.norbero.maizedmx.mobile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.norbero.maizedmx.mobile.engine.Engine
import org.junit.Test

class CuelistTest : AppTest() {
    private fun click(text: String) = compose.onNodeWithText(text).performClick()
    private fun shows(text: String) = compose.onNodeWithText(text).assertIsDisplayed()

    @Test
    fun pickCuelistGoPauseResumeAndGoToCue() {
        launchWithProject()
        click("Cuelist")
        shows("Preset")
        click("Main")
        click("Chase")
        shows("Red")
        // No cue is current yet, so the position reads 0 of 3.
        shows("0 / 3")

        click("Go")
        shows("1 / 3")
        shows(">1")
        click("Pause")
        click("Go")
        shows("1 / 3")
        click("Resume")
        click("Go")
        shows("2 / 3")

        click("Blue")
        click("Cancel")
        shows("2 / 3")
        click("Blue")
        // A refresh from the engine while the dialog is open; the next check shows that the dialog
        // stays open.
        compose.runOnUiThread { Engine.cuelistChanged() }
        shows("Do you want to go to cue #3 Blue?")
        compose.onNode(hasText("Go to cue") and hasClickAction()).performClick()
        shows("3 / 3")
        shows(">3")
    }
}
