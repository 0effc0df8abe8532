// Stand-in for the host's event with the result of a private chat send.
package com.yy.mobile.sdkwrapper.yylive.event;

public class PrivateChatResEventArgs {
    private final int reasonCode;

    public PrivateChatResEventArgs(int reasonCode) {
        this.reasonCode = reasonCode;
    }

    public int getReasonCode() {
        return reasonCode;
    }
}
