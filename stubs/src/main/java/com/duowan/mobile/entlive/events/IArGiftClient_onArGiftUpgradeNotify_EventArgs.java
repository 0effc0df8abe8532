// Stand-in for the host's event posted when an AR gift levels up.
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftUpgradeNotify_EventArgs {
    public final int mLevel;
    public final int mType;

    public IArGiftClient_onArGiftUpgradeNotify_EventArgs(int mLevel, int mType) {
        this.mLevel = mLevel;
        this.mType = mType;
    }
}
