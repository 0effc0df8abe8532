/*
 * Serves OP2YYUserInfoAction: each info-updated notification is logged and then triggers
 * OPProfileSyner.sync.
 */
package com.teldafen.mobile.heytap.api.impl

import com.teldafen.mobile.heytap.api.OP2YYUserInfoAction
import com.teldafen.mobile.heytap.profile.OPProfileSyner
import com.yy.mobile.util.log.MLog

class OP2YYUserInfoActionImpl : OP2YYUserInfoAction {
    override fun notifyInfoUpdated() {
        MLog.info("OP2YYUserInfoActionImpl", "notifyInfoUpdated")
        OPProfileSyner.sync()
    }
}
