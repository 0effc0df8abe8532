/*
 * Holds the HEYTAP variant's app ids and keys for the AppIds interface, plus constant values for
 * the plugin center, scene and GSLB. The class is open so that AnchorOPAppConfig can override the
 * interface members.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.spdt.annotation.HEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.uniondif.AppIdConfig

@SpdtActual(HEYTAP::class)
open class OPAppConfig : AppIdConfig.AppIds {

    /**
     * Each of these getters returns the same constant on every read, and because they are final,
     * subclasses inherit them as they are.
     */
    val pkPluginCenterId: Long
        get() = 136

    override fun getHiidoAppKey(): String {
        return "YOUR_HIIDO_APP_KEY"
    }

    override fun getUdbAppId(): String {
        return "YOUR_UDB_APP_ID"
    }

    override fun getUdbAppKey(): String {
        return "YOUR_UDB_APP_KEY"
    }

    override fun getCrashSdkAppId(): String {
        return "YOUR_CRASH_SDK_APP_ID"
    }

    val sceneId: Int
        get() = 1049

    val pluginCenterAppid: String
        get() = "YOUR_PLUGIN_CENTER_APP_ID"

    val gslbAppId: String
        get() = "YOUR_GSLB_APP_ID"
}
