// Stand-in for the host's public-chat model: parses each channel message with the subclass's parser and keeps the shown lines (up to a limit), plus rule notices.
package com.yy.mobile.ui.publicchat.model;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yy.mobile.ui.publicchat.model.parser.PublicChatBaseParser;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.channel.NoticeMessage;

import java.util.ArrayList;
import java.util.List;

public abstract class PublicChatLiveModel {
    public static final int MAX_MESSAGES = 200;
    protected final int mHistoryType;
    protected PublicChatBaseParser mParser;
    private final List<ChannelMessage> messages = new ArrayList<>();
    private Listener listener;

    public PublicChatLiveModel(int historyType) {
        mHistoryType = historyType;
    }

    protected abstract PublicChatBaseParser onCreateParser();

    public void init(Context context) {
        mParser = onCreateParser();
        mParser.init(context);
    }

    public PublicChatBaseParser getParser() {
        return mParser;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public List<ChannelMessage> getMessages() {
        return messages;
    }

    public NoticeMessage createRuleNoticeMessage(String notice) {
        NoticeMessage message = new NoticeMessage();
        message.channelMessageType = ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE;
        message.text = notice;
        message.spannable = new SpannableStringBuilder(notice);
        return message;
    }

    public void addRuleNotice(String notice) {
        add(createRuleNoticeMessage(notice));
    }

    /** True stops the message from being shown. */
    public boolean onInterceptBeforeShow(ChannelMessage channelMessage) {
        return false;
    }

    /** A new channel message: parsed (unless already built) and appended. */
    public void onNewMessage(ChannelMessage message) {
        if (message == null || onInterceptBeforeShow(message)) {
            return;
        }
        if (mParser != null && !mParser.parse(message)) {
            return;
        }
        add(message);
    }

    private void add(ChannelMessage message) {
        messages.add(message);
        while (messages.size() > MAX_MESSAGES) {
            messages.remove(0);
        }
        if (listener != null) {
            listener.onMessagesChanged(messages);
        }
    }

    public interface Listener {
        void onMessagesChanged(List<ChannelMessage> messages);
    }
}
