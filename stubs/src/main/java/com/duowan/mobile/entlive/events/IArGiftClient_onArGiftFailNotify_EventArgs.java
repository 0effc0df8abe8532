// Stand-in for the host's event posted when an AR gift fails.
package com.duowan.mobile.entlive.events;

public class IArGiftClient_onArGiftFailNotify_EventArgs {
    public final String mErrorMsg;

    public IArGiftClient_onArGiftFailNotify_EventArgs(String mErrorMsg) {
        this.mErrorMsg = mErrorMsg;
    }
}
