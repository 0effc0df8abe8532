// Stand-in for the host's private-chat core: keeps the last one-to-one message, an optional click hook and the unread count.
package com.yy.mobile.ui.privatechat.uicore;

public class PrivateChatCore implements IPrivateChatCore {
    public static final PrivateChatCore INSTANCE = new PrivateChatCore();
    private Object lastMessage;
    private PrivateChatClickListener chatClickListener;
    private int unReadMessageCount;

    @Override
    public Object getLastChannelOneChat0neMessage() {
        return lastMessage;
    }

    public void setLastChannelOneChat0neMessage(Object message) {
        lastMessage = message;
        unReadMessageCount++;
    }

    @Override
    public PrivateChatClickListener getChatClickListener() {
        return chatClickListener;
    }

    public void setChatClickListener(PrivateChatClickListener listener) {
        chatClickListener = listener;
    }

    @Override
    public void resetUnReadMessageCount() {
        unReadMessageCount = 0;
    }

    public int getUnReadMessageCount() {
        return unReadMessageCount;
    }
}
