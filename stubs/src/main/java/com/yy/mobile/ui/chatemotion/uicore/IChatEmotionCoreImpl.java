// Stand-in for the host's chat-input core: keeps the input state and the last send; notices are
// logged (a plug-in core overrides how they reach the public screen).
package com.yy.mobile.ui.chatemotion.uicore;

import com.yy.mobile.liveapi.chatemotion.uicore.IChatEmotionCore;
import com.yy.mobile.util.log.MLog;

public class IChatEmotionCoreImpl implements IChatEmotionCore {
    private volatile boolean chatInputState;
    private volatile long lastSendTime;
    private volatile String invalidChatError = "";

    @Override
    public boolean getChatInputState() {
        return chatInputState;
    }

    public void setChatInputState(boolean shown) {
        chatInputState = shown;
    }

    @Override
    public long getLastSendTime() {
        return lastSendTime;
    }

    public void onChatSent(String text) {
        lastSendTime = System.currentTimeMillis();
    }

    @Override
    public String getErrorResultForInvalidChat() {
        return invalidChatError;
    }

    /** What the host tells a user who may not chat now (set by a test; empty: may chat). */
    public void setErrorResultForInvalidChat(String error) {
        invalidChatError = error == null ? "" : error;
    }

    @Override
    public void sendNoticeToFair(String noticeText) {
        MLog.info("IChatEmotionCoreImpl", "sendNoticeToFair %s", noticeText);
    }
}
