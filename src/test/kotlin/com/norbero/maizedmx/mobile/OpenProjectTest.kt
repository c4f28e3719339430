/*
 * Covers the Open Project dialog on a start without a project: a known ID downloads and opens the
 * sample, an unknown one leaves the dialog open with the service's message, an empty one sends
 * nothing, and dismissing during a held request keeps the start screen.
 */
package com.norbero.maizedmx.mobile

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.espresso.Espresso
import com.norbero.maizedmx.mobile.engine.Engine
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import org.junit.Assert.assertEquals
import org.junit.Test

class OpenProjectTest : AppTest() {
    private fun openWithId(id: String) {
        compose.onNodeWithText("Open Project").performClick()
        // With an empty ID nothing is typed, so Open is pressed on an empty field.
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
        // The download is kept in filesDir under the bare ID, with the sample's text.
        assertEquals(sample.readText(), File(context.filesDir, "1001").readText())
    }

    @Test
    fun unknownIdLeavesTheDialogOpenWithTheServiceMessage() {
        launch()
        openWithId("999")
        // The text of the service's ret 1 answer for a missing file.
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

    /** Sends each call on to the service with a 307 redirect, but only once [gate] is open. */
    private fun holdService(gate: CountDownLatch) =
        HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
            // await blocks the server's handler, so every request stalls until the test opens
            // gate; 307 asks the client to repeat the same method and body at Location, and -1
            // means no body.
            createContext("/") { exchange ->
                gate.await()
                exchange.responseHeaders.add("Location", service.url)
                exchange.sendResponseHeaders(307, -1)
                exchange.close()
            }
            start()
            // Set after launch; the test relies on the app reading this property when it sends a
            // request.
            System.setProperty("maizedmx.service.url", "http://${address.hostString}:${address.port}/")
        }

    @Test
    fun dismissingDuringAFetchKeepsTheScreenBehind() {
        launch()
        val gate = CountDownLatch(1)
        val held = holdService(gate)
        openWithId("1001")
        waitFor("checking...")
        Espresso.pressBack()
        compose.onNodeWithText("Open").assertDoesNotExist()
        gate.countDown()
        compose.waitUntil(10_000) { File(context.filesDir, "1001").exists() }
        // Ten rounds of sleep and idle give any late result of the fetch time to reach the screen
        // before checking that it is unchanged.
        repeat(10) { Thread.sleep(100); compose.waitForIdle() }
        compose.onNodeWithText("Open Project").assertIsDisplayed()
        held.stop(0)
    }
}
