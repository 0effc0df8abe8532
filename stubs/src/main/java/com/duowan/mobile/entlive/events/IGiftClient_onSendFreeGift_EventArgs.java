// Stand-in for the host's event with the result of a free gift send.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendFreeGift_EventArgs {
    public final int mResultCode;

    public IGiftClient_onSendFreeGift_EventArgs(int mResultCode) {
        this.mResultCode = mResultCode;
    }
}
