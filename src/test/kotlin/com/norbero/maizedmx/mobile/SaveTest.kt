/*
 * Checks that a fader change is written to the project file in filesDir when the activity goes to
 * the background.
 */
package com.norbero.maizedmx.mobile

import androidx.lifecycle.Lifecycle
import com.google.gson.JsonParser
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowLooper

class SaveTest : AppTest() {
    @Test
    fun savesTheOpenProjectWhenTheAppGoesToTheBackground() {
        launchWithProject()
        moveFirstFader(0.75f)
        scenario.moveToState(Lifecycle.State.CREATED)
        // Runs what the main looper has queued within a second, so the save is done before the
        // file is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        val saved = JsonParser.parseString(File(context.filesDir, "1001").readText()).asJsonObject
        assertEquals(0.75f, saved["executors"].asJsonArray[0].asJsonObject["faderValue"].asFloat)
    }
}
