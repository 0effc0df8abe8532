// Stand-in for the event with a profile updated from the HeyTap side.
package com.yy.mobile.plugin.main.events;

import com.yymobile.core.profile.EntUserInfo;

public class IProfileClient_onUpdateProfileByThirdParty_EventArgs {
    private final EntUserInfo info;

    public IProfileClient_onUpdateProfileByThirdParty_EventArgs(EntUserInfo info) {
        this.info = info;
    }

    public EntUserInfo getInfo() {
        return info;
    }
}
