// Stand-in for the host's event with the result of a paid gift send.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendPaidGift_EventArgs {
    public final int mResultCode;

    public IGiftClient_onSendPaidGift_EventArgs(int mResultCode) {
        this.mResultCode = mResultCode;
    }
}
