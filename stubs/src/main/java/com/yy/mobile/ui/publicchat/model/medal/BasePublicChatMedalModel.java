// Stand-in for the host's chat medal model: draws one kind of medal entry into a chat line.
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.Spannable;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

public abstract class BasePublicChatMedalModel {
    protected Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    /** Hook run before drawing; the host hides medal icons here by its own settings. */
    protected void checkIconVisible(ChannelMessage channelMessage) {
    }

    public abstract Spannable getSpannable(ChannelMessage channelMessage, Spannable spannable, MedalBaseEntry entry);
}
