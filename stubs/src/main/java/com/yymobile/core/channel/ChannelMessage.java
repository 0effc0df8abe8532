// Stand-in for the host's ChannelMessage: one line of the public chat.
package com.yymobile.core.channel;

import android.text.SpannableStringBuilder;

import com.yymobile.core.medal.MedalBaseEntry;

import java.util.HashMap;
import java.util.Map;

public class ChannelMessage {
    public long uid;
    public long sid;
    public String nickname = "";
    public String nickNameColor = "";
    public String text = "";
    public String medals;
    public int priority;
    public SpannableStringBuilder spannable;
    public ChannelMsgType channelMessageType = ChannelMsgType.DEFAULT_MESSAGE_TYPE;
    public Map<String, Object> tailMap = new HashMap<>();
    /** The medals attached to the line, by note. */
    public Map<String, MedalBaseEntry> medalMap = new HashMap<>();

    public enum ChannelMsgType {
        DEFAULT_MESSAGE_TYPE, NOTICE_MESSAGE_TYPE, SUBSCRIBE_MESSAGE_TYPE, CUSTOMS_MESSAGE_TYPE
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{uid=" + uid + ", nickname=" + nickname + ", text=" + text + ", type=" + channelMessageType + "}";
    }
}
