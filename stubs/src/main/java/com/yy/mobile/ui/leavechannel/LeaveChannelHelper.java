// Stand-in for the host's leave-channel helper: whether the leave tip may be shown.
package com.yy.mobile.ui.leavechannel;

public class LeaveChannelHelper {
    public boolean canShowLeaveChannelTip() {
        return true;
    }
}
