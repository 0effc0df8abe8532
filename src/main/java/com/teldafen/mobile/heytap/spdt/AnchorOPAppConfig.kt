/*
 * Supplies the anchor variant's app configuration by extending OPAppConfig and overriding the SDK
 * ids and keys plus getPkLianmaiType. pkPluginCenterId, sceneId, pluginCenterAppid and gslbAppId
 * are inherited from OPAppConfig unchanged.
 */
package com.teldafen.mobile.heytap.spdt

import com.teldafen.mobile.spdt.annotation.ANCHORHEYTAP
import com.teldafen.mobile.spdt.annotation.SpdtActual
import com.yy.mobile.uniondif.AppIdConfig

@SpdtActual(ANCHORHEYTAP::class)
class AnchorOPAppConfig : OPAppConfig(), AppIdConfig.AppIds {

    override fun getUdbAppId(): String {
        return "YOUR_ANCHOR_UDB_APP_ID"
    }

    override fun getUdbAppKey(): String {
        return "YOUR_ANCHOR_UDB_APP_KEY"
    }

    override fun getHiidoAppKey(): String {
        return "YOUR_ANCHOR_HIIDO_APP_KEY"
    }

    override fun getCrashSdkAppId(): String {
        return "YOUR_ANCHOR_CRASH_SDK_APP_ID";
    }

    override fun getPkLianmaiType(): Int {
        return 4087
    }
}
