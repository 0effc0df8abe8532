// Stand-in for the host's event with a week-star broadcast.
package com.duowan.mobile.entlive.events;

import java.util.Map;

public class IWeekStarClient_onWeekStarBrocastNotify_EventArgs {
    public final long mCid;
    public final long mSubcid;
    public final String mAnchordNick;
    public final String mIconUrl;
    public final String mTextInfo;
    public final Map<String, String> mExtendInfo;

    public IWeekStarClient_onWeekStarBrocastNotify_EventArgs(long mCid, long mSubcid, String mAnchordNick, String mIconUrl, String mTextInfo, Map<String, String> mExtendInfo) {
        this.mCid = mCid;
        this.mSubcid = mSubcid;
        this.mAnchordNick = mAnchordNick;
        this.mIconUrl = mIconUrl;
        this.mTextInfo = mTextInfo;
        this.mExtendInfo = mExtendInfo;
    }
}
