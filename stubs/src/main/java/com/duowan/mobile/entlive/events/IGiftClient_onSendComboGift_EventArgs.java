// Stand-in for the host's event for a combo gift the user sent.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendComboGift_EventArgs {
    public final int mNowCombo;
    public final int mType;
    public final int mNum;
    public final int mGroup;
    public final int mGroupTotal;
    public final int mNextCombo;
    public final int mBcType;
    public final int mBcBar;

    public IGiftClient_onSendComboGift_EventArgs(int mNowCombo, int mType, int mNum, int mGroup, int mGroupTotal, int mNextCombo, int mBcType, int mBcBar) {
        this.mNowCombo = mNowCombo;
        this.mType = mType;
        this.mNum = mNum;
        this.mGroup = mGroup;
        this.mGroupTotal = mGroupTotal;
        this.mNextCombo = mNextCombo;
        this.mBcType = mBcType;
        this.mBcBar = mBcBar;
    }
}
