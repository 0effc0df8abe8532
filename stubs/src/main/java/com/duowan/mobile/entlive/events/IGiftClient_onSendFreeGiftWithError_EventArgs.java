// Stand-in for the host's event with a failed free gift send.
package com.duowan.mobile.entlive.events;

public class IGiftClient_onSendFreeGiftWithError_EventArgs {
    public final int mResultCode;
    public final int mType;
    public final int mNumber;
    public final String mErrorMsg;

    public IGiftClient_onSendFreeGiftWithError_EventArgs(int mResultCode, int mType, int mNumber, String mErrorMsg) {
        this.mResultCode = mResultCode;
        this.mType = mType;
        this.mNumber = mNumber;
        this.mErrorMsg = mErrorMsg;
    }
}
