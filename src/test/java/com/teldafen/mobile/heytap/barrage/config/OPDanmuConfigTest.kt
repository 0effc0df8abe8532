/*
 * Checks that the config centre returns OPDanmuConfig for DanmuSwitchData. Its parser must open
 * the switch only when the JSON's open field is true, in any case. Other values, text that is not
 * JSON and a missing key all leave it closed.
 */
package com.teldafen.mobile.heytap.barrage.config

import com.example.configcenter.Publess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OPDanmuConfigTest {
    @Test
    fun switchIsOpenOnlyForOpenTrue() {
        val config = Publess.of(DanmuSwitchData::class.java)
        assertTrue(config is OPDanmuConfig)
        val parser = config.dataParser()
        val open = listOf("""{"open":"true"}""", """{"open":"TRUE"}""", """{"open":"false"}""", """{"open":"yes"}""", "not json", null)
            .map { value -> parser.parse(if (value == null) emptyMap() else mapOf("oppo_danmu_switch" to value)).isOpen }
        assertEquals(listOf(true, true, false, false, false, false), open)
    }
}
