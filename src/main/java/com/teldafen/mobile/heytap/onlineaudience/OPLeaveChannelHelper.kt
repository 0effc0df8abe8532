/*
 * Leave-channel helper that never allows the leave-channel tip to show.
 */
package com.teldafen.mobile.heytap.onlineaudience

import com.yy.mobile.ui.leavechannel.LeaveChannelHelper

class OPLeaveChannelHelper :LeaveChannelHelper() {
    override fun canShowLeaveChannelTip(): Boolean {
        return false
    }
}
