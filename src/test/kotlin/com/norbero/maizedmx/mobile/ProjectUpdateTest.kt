/*
 * Checks project updates against the service's stamps: an old stamp at start reports an update,
 * and Check update followed by Update reloads a project whose stored file was made newer.
 */
package com.norbero.maizedmx.mobile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.io.File
import org.junit.Test

class ProjectUpdateTest : AppTest() {
    @Test
    fun reopensTheLastProjectAtStartAndChecksForAnUpdate() {
        // Stamp 1 is older than any real file time, so the start-up check finds a newer version.
        launchWithProject(lastModified = "1")
        compose.onNodeWithText("Strobe").assertIsDisplayed()
        // In these tests, a node reading 1 marks an available update.
        waitFor("1")
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Update").assertIsDisplayed()
    }

    @Test
    fun checkUpdateFindsTheNewerVersionAndUpdateOpensIt() {
        launchWithProject()
        compose.onNodeWithText("Settings").performClick()
        compose.onNodeWithText("Check update").performClick()
        waitFor("Check update")
        compose.onNodeWithText("1").assertDoesNotExist()

        stored.writeText(sample.readText().replace("Sample Show", "Sample Show 2"))
        // Moving the modification time a minute ahead makes the service's stamp newer than the one
        // the app holds.
        stored.setLastModified(stored.lastModified() + 60_000)
        compose.onNodeWithText("Check update").performClick()
        waitFor("Update")
        compose.onNodeWithText("1").assertIsDisplayed()

        compose.onNodeWithText("Update").performClick()
        waitFor("Sample Show 2")
        waitFor("Check update")
        compose.onNodeWithText("1").assertDoesNotExist()
        compose.onNodeWithText(stored.lastModified().toString()).assertIsDisplayed()
    }
}
