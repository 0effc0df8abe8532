/*
 * Binds each action interface to its implementation through ApiBridge, so callers reach the plugin
 * through the interface alone. PluginEntryPoint.initialize calls register once during plugin
 * setup. Twelve interfaces are registered. All but one are OP2YY interfaces from this package,
 * while Union2YYSettingAction comes from the shared base API.
 */
package com.teldafen.mobile.heytap.api

import com.teldafen.mobile.heytap.api.impl.OP2YYAdolescentModeActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYAuthActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYChannelActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYDataReportActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYFansClubMemberActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYFeedbackActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYLiveListPageActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYLiveRankImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYReplayActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYRichTopImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYSettingActionImpl
import com.teldafen.mobile.heytap.api.impl.OP2YYUserInfoActionImpl
import com.yy.mobile.baseapi.Union2YYSettingAction
import com.yy.mobile.replugin.ApiBridge

object ActionRegister {
    @JvmStatic
    fun registerForSyn() {
    }

    @JvmStatic
    fun register() {
        // Each registration passes a lambda rather than an instance, so ApiBridge decides when an
        // implementation is constructed and how often. The shared Union2YYSettingAction key is
        // served by the plugin's OP2YYSettingActionImpl.
        ApiBridge.register(Union2YYSettingAction::class.java) {
            OP2YYSettingActionImpl()
        }
        // OP2YYChannelActionImpl also implements Union2YYChannelIntent and Union2YYChannelAction,
        // but it is registered here only under OP2YYChannelAction.
        ApiBridge.register(OP2YYChannelAction::class.java) {
            OP2YYChannelActionImpl()
        }
        ApiBridge.register(OP2YYAuthAction::class.java) {
            OP2YYAuthActionImpl()
        }
        ApiBridge.register(OP2YYDataReportAction::class.java) {
            OP2YYDataReportActionImpl()
        }

        ApiBridge.register(OP2YYReplayAction::class.java) {
            OP2YYReplayActionImpl()
        }
        ApiBridge.register(OP2YYAdolescentModeAction::class.java) {
            OP2YYAdolescentModeActionImpl()
        }
        ApiBridge.register(OP2YYFeedbackAction::class.java) {
            OP2YYFeedbackActionImpl()
        }

        ApiBridge.register(OP2YYLiveRankAction::class.java) {
            OP2YYLiveRankImpl()
        }

        ApiBridge.register(OP2YYRichTopAction::class.java) {
            OP2YYRichTopImpl()
        }

        ApiBridge.register(OP2YYLiveListPageAction::class.java) {
            OP2YYLiveListPageActionImpl()
        }
        ApiBridge.register(OP2YYUserInfoAction::class.java) {
            OP2YYUserInfoActionImpl()
        }
        ApiBridge.register(OP2YYFansClubMemberAction::class.java) {
            OP2YYFansClubMemberActionImpl()
        }
    }
}
