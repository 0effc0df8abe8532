// Stand-in for the host's chat-tips repository: the tip messages offered in the chat input.
package com.yy.mobile.ui.publicchat.uiv2;

public class ChatTipsConfigRepository {
    public static class HttpTipMessage {
        public final int id;
        public final int sex;
        public final String title;

        public HttpTipMessage(int id, int sex, String title) {
            this.id = id;
            this.sex = sex;
            this.title = title;
        }
    }
}
