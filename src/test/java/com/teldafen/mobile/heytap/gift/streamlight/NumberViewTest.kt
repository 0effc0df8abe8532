/*
 * Checks which digit images NumberView draws for a count, reading them from the Robolectric canvas
 * description by their drawable names. drawn can set an earlier number first, so reuse of one view
 * can be tested too.
 */
package com.teldafen.mobile.heytap.gift.streamlight

import android.graphics.Canvas
import com.yy.mobile.config.BasicConfig
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NumberViewTest {
    @Before
    fun setUp() {
        BasicConfig.getInstance().appContext = RuntimeEnvironment.getApplication()
    }

    /** The digit images drawn after the plus sign, as digits. */
    private fun drawn(number: String, before: String? = null): String {
        val view = NumberView(RuntimeEnvironment.getApplication())
        before?.let { view.setImageViewNumber(it) }
        view.setImageViewNumber(number)
        val canvas = Canvas()
        view.draw(canvas)
        // Each op_number_ image named in the recorded draw calls gives one digit, in drawing
        // order.
        return Regex("op_number_(\\d)").findAll(shadowOf(canvas).description).joinToString("") { it.groupValues[1] }
    }

    @Test
    fun countsUpToTheFiveDigitCapAreDrawnDigitByDigit() {
        assertEquals("7", drawn("7"))
        assertEquals("1314", drawn("1314"))
        assertEquals("12345", drawn("12345"))
        // Six digits are past the five-digit cap, so the view draws 99999.
        assertEquals("99999", drawn("123456"))
        // Setting 0 after 66 leaves 66 drawn.
        assertEquals("66", drawn("0", before = "66"))
    }
}
