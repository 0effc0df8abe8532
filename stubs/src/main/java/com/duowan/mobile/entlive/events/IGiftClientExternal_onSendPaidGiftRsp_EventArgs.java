// Stand-in for the host's event with the reply to a paid gift send.
package com.duowan.mobile.entlive.events;

public class IGiftClientExternal_onSendPaidGiftRsp_EventArgs {
    private final int result;

    public IGiftClientExternal_onSendPaidGiftRsp_EventArgs(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
