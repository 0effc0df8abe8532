// Stand-in for the host's event for a combo gift broadcast to all channels.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IGiftClient_onComboAllChannelNotify_EventArgs {
    public final String mFromNick;
    public final int mType;
    public final int mNum;
    public final int mComboNum;
    public final int mComboLevel;
    public final int mShortCh;
    public final int mBcType;
    public final String mToNick;
    public final long mToUid;
    public final Map<String, String> mExtendInfo;

    public IGiftClient_onComboAllChannelNotify_EventArgs(String mFromNick, int mType, int mNum, int mComboNum, int mComboLevel, int mShortCh, int mBcType, String mToNick, long mToUid, Map<String, String> mExtendInfo) {
        this.mFromNick = mFromNick;
        this.mType = mType;
        this.mNum = mNum;
        this.mComboNum = mComboNum;
        this.mComboLevel = mComboLevel;
        this.mShortCh = mShortCh;
        this.mBcType = mBcType;
        this.mToNick = mToNick;
        this.mToUid = mToUid;
        this.mExtendInfo = mExtendInfo;
    }
}
