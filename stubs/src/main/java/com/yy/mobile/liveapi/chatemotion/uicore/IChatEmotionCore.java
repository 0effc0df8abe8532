// Stand-in for the host's chat-input core: input state, last send, chat rules, public-screen notices.
package com.yy.mobile.liveapi.chatemotion.uicore;

public interface IChatEmotionCore {
    boolean getChatInputState();

    long getLastSendTime();

    String getErrorResultForInvalidChat();

    void sendNoticeToFair(String noticeText);
}
