// Stand-in for the host's mic-audience core implementation: a leave request goes to the channel
// controller (which may show its leave tip); otherwise the host leaves and closes the room.
package com.yy.mobile.ui.audience.uicore;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.yy.mobile.channel.core.AbsChannelControllerCore;
import com.yy.mobile.ui.activity.GlobalActivityManager;
import com.yymobile.core.ICoreManagerBase;

public class MicAudienceCore implements IMicAudienceCore {
    public static final MicAudienceCore INSTANCE = new MicAudienceCore();

    @Override
    public void preLeaveChannel() {
        Activity activity = GlobalActivityManager.getCurrentActivity();
        AbsChannelControllerCore controller = ICoreManagerBase.getCore(AbsChannelControllerCore.class);
        long anchor = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if (controller != null && activity instanceof FragmentActivity
                && controller.isInterceptShowLeaveChannelTip(anchor, (FragmentActivity) activity)) {
            return;
        }
        ICoreManagerBase.getChannelLinkCore().leaveChannel();
        if (activity != null) {
            activity.finish();
        }
    }
}
