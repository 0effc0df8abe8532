/*
 * Holds the backend barrage switch flag; parse overwrites isOpen with the value the config
 * annotations bind to it.
 */
package com.teldafen.mobile.heytap.barrage.config

import com.example.configcenterannotation.BssConfig
import com.example.configcenterannotation.BssValue

/**
 * Desc: Oppo弹幕后台开关
 *
 */
@BssConfig(name = "OPDanmuConfig", bssCode = "oppo-union")
class DanmuSwitchData {

    /**
     * Stays false until parse runs, so the switch reads as off before config arrives.
     */
    var isOpen: Boolean = false

    @BssValue(property = "oppo_danmu_switch", key = "open")
    fun parse(config: Boolean) {
        isOpen = config
    }

    override fun toString(): String {
        return "DanmuSwitchData{" +
                "isOpen=" + isOpen +
                '}'
    }
}
