/*
 * Base for the Robolectric screen tests: each test gets a temp store holding the sample as
 * 1001.json, served by a ProjectService on loopback that names build 13 as the newest. A test
 * calls launch or launchWithProject first, which resets leftover state, points the app at the
 * service through Start.startHost and starts MainActivity; stop closes the activity and then the
 * service.
 */
package com.norbero.maizedmx.mobile

import android.content.Context
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.startup.AppInitializer
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.norbero.maizedmx.mobile.engine.Engine
import com.norbero.maizedmx.mobile.stubs.ProjectService
import com.norbero.maizedmx.mobile.stubs.Start
import com.norbero.maizedmx.mobile.ui.data.TabBarItem
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Starts the app as the start does, with the service replacement holding the sample as ID 1001. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    val sample = File("stubs/sample-project.json")
    /**
     * JUnit makes a new instance for each test, so each test gets its own store.
     */
    val store: File = Files.createTempDirectory("projects").toFile()
    val stored = File(store, "1001.json").also { sample.copyTo(it) }
    /**
     * A var so that a test can swap in a service with other answers; build 13 is newer than the
     * build 12 that the settings screen shows.
     */
    var service = ProjectService(store, 13, "http://localhost/app-13.apk")
    lateinit var scenario: ActivityScenario<MainActivity>
    val context: Context get() = ApplicationProvider.getApplicationContext()

    /** A fresh process: Engine and androidx.startup keep nothing from an earlier test. */
    fun launch() {
        Engine.currentProjectID = ""
        Engine.currentProjectName = ""
        Engine.currentProjectLastModified = ""
        Engine.currentBank = 1
        Engine.currentCueListIndex = -1
        Engine.updateAvailable = false
        Engine.executorInfos.clear()
        TabBarItem.SettingsItem.badge = null
        // Clears androidx.startup's cached AppInitializer by reflection, so the provider created
        // in startHost builds a new one and runs the initializers again.
        AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Start.startHost(service)
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Launches with the sample as the last project opened, where Engine.initialize looks for it. */
    fun launchWithProject(lastModified: String = stored.lastModified().toString()) {
        sample.copyTo(File(context.filesDir, "1001"), overwrite = true)
        // commit writes synchronously, before launch reads it; the default stamp equals the stored
        // file's, so the service's check finds nothing newer.
        context.getSharedPreferences("engine", Context.MODE_PRIVATE).edit()
            .putString("currentProjectID", "1001")
            .putString("currentProjectLastModified", lastModified)
            .commit()
        launch()
        waitFor("Sample Show")
    }

    fun waitFor(text: String) =
        compose.waitUntil(10_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    /**
     * The first node with a SetProgress action is the first slider; the action's lambda is invoked
     * with value.
     */
    fun moveFirstFader(value: Float) =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress)).onFirst()
            .performSemanticsAction(SemanticsActions.SetProgress) { it(value) }

    @After
    fun stop() {
        if (::scenario.isInitialized) scenario.close()
        service.close()
    }
}
