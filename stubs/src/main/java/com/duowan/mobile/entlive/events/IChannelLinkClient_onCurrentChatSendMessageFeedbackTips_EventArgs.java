// Stand-in for the host's event with the server's feedback on a public chat message that was not sent.
package com.duowan.mobile.entlive.events;

public class IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs {
    private final ErrorTips et;

    public IChannelLinkClient_onCurrentChatSendMessageFeedbackTips_EventArgs(ErrorTips et) {
        this.et = et;
    }

    public ErrorTips getEt() {
        return et;
    }

    public static class ErrorTips {
        private final int reason;

        public ErrorTips(int reason) {
            this.reason = reason;
        }

        public int getReason() {
            return reason;
        }
    }
}
