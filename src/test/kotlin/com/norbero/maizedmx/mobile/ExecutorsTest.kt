/*
 * Checks executors against Engine.executorInfos: a fader and a flash button change an executor's
 * state, Black out clears it, and switching to bank 2 shows only that bank's executors.
 */
package com.norbero.maizedmx.mobile

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.norbero.maizedmx.mobile.engine.Engine
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ExecutorsTest : AppTest() {
    /**
     * The map key packs the bank into the high 16 bits: bank 1, index 3 gives 65539; !! fails the
     * test for an unknown executor.
     */
    private fun executor(bank: Int, index: Int) = Engine.executorInfos[(bank shl 16) or index]!!

    @Test
    fun faderButtonBlackOutAndBank() {
        launchWithProject()
        compose.onNodeWithText("Front wash").assertIsDisplayed()

        moveFirstFader(0.5f)
        assertEquals(0.5f, executor(1, 1).faderValue)
        assertTrue(executor(1, 1).isActive)

        // Press and release are sent separately, so the button counts as active only while held.
        compose.onNodeWithText("Flash").performTouchInput { down(center) }
        assertTrue(executor(1, 3).isActive)
        compose.onNodeWithText("Flash").performTouchInput { up() }
        assertFalse(executor(1, 3).isActive)

        compose.onNodeWithText("Black out").performClick()
        assertFalse(executor(1, 1).isActive)
        assertEquals(0f, executor(1, 1).faderValue)

        compose.onNodeWithText("Bank 1").performClick()
        compose.onNodeWithText("2").performClick()
        compose.onNodeWithText("Bank 2").assertIsDisplayed()
        compose.onNodeWithText("Haze").assertIsDisplayed()
        // Bank 2 has a single fader, at 0 in the range 0 to 1.
        compose.onAllNodes(hasProgressBarRangeInfo(ProgressBarRangeInfo(0f, 0f..1f))).assertCountEquals(1)
        compose.onNodeWithText("Hit").assertIsDisplayed()
        compose.onNodeWithText("Front wash").assertDoesNotExist()
    }
}
