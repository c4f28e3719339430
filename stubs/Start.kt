/*
 * The start: plays the part of the Android host under Robolectric. It starts the web service
 * replacement on loopback with the sample project (ID 1001), points the app at it, creates the
 * manifest's InitializationProvider (Robolectric creates no provider), starts MainActivity as
 * Android does and writes what the screen shows to target/start.png.
 * Run with: mvn test -Dtest=Start
 */
package com.norbero.maizedmx.mobile.stubs

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.startup.InitializationProvider
import androidx.test.core.app.ActivityScenario
import com.norbero.maizedmx.mobile.MainActivity
import java.io.File
import java.nio.file.Files
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val store = Files.createTempDirectory("projects").toFile()
        File("stubs/sample-project.json").copyTo(File(store, "1001.json"))
        ProjectService(store, 12, "http://localhost/").use { service ->
            startHost(service)
            ActivityScenario.launch(MainActivity::class.java).use { scenario ->
                ShadowLooper.idleMainLooper()
                scenario.onActivity { activity ->
                    val view = activity.window.decorView
                    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                    view.draw(Canvas(bitmap))
                    File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
        }
    }

    companion object {
        /** What Android does before the app's first activity, with Engine pointed at the service. */
        fun startHost(service: ProjectService) {
            System.setProperty("maizedmx.service.url", service.url)
            Robolectric.setupContentProvider(InitializationProvider::class.java, "com.norbero.maizedmx.mobile.androidx-startup")
        }
    }
}
