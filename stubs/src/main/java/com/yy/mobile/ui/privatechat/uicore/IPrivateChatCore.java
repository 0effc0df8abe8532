// Stand-in for the host's private-chat core: the last one-to-one message of the channel, an optional click hook, and the unread count.
package com.yy.mobile.ui.privatechat.uicore;

public interface IPrivateChatCore {
    Object getLastChannelOneChat0neMessage();

    PrivateChatClickListener getChatClickListener();

    void resetUnReadMessageCount();

    interface PrivateChatClickListener {
        /** True when the click was handled and the default chat must not open. */
        boolean onPrivateChatClick();
    }
}
