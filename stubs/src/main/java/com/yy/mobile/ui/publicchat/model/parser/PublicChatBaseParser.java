// Stand-in for the host's public-chat parser: builds a message's spannable (medal notes before the
// nickname, drawn by the medal models; nickname colour and click span; notice style).
package com.yy.mobile.ui.publicchat.model.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.richtext.RichTextManager;
import com.yy.mobile.ui.publicchat.model.medal.PublicChatMedalParseManage;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.gift.GiftChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PublicChatBaseParser {
    protected Context mContext;
    protected int mGiftMessageImageSize = 48;
    /** 1: public-chat mode (the host's filter of the chat list). */
    protected int mChatFilterType = 1;
    protected List<RichTextManager.Feature> features = new ArrayList<>();
    protected PublicChatMedalParseManage mMedalParseManage = new PublicChatMedalParseManage();

    public void init(Context context) {
        mContext = context;
        mGiftMessageImageSize = (int) (16 * context.getResources().getDisplayMetrics().density);
        mMedalParseManage.setContext(context);
    }

    public int getNickColor() {
        return Color.parseColor("#AFFFFFFF");
    }

    public int getGiftColor() {
        return Color.WHITE;
    }

    public String getNickMessageSpacing() {
        return ": ";
    }

    /** Gift lines: the subclass builds them from the gift message. */
    public void parseGiftMessage(GiftChannelMessage giftMsg, int mSpanHeight, String extendString) {
        if (giftMsg != null && giftMsg.spannable == null) {
            giftMsg.spannable = parseMessageHeader(giftMsg, new SpannableStringBuilder(giftMsg.text));
        }
    }

    /** Builds msgBase.spannable; false when there is nothing to show. */
    public boolean parse(ChannelMessage msgBase) {
        if (msgBase == null) {
            return false;
        }
        if (msgBase instanceof GiftChannelMessage) {
            parseGiftMessage((GiftChannelMessage) msgBase, mGiftMessageImageSize, null);
            return msgBase.spannable != null;
        }
        SpannableStringBuilder sb = msgBase.spannable;
        if (sb == null) {
            String nick = msgBase.nickname == null ? "" : msgBase.nickname;
            String text = msgBase.text == null ? "" : msgBase.text;
            String medals = msgBase.medals == null ? "" : msgBase.medals;
            sb = new SpannableStringBuilder(msgBase.channelMessageType == ChannelMessage.ChannelMsgType.NOTICE_MESSAGE_TYPE || nick.isEmpty()
                    ? text : medals + nick + getNickMessageSpacing() + text);
            // The medals come first: a medal model may set the nickname colour.
            sb = parseMessageHeader(msgBase, sb);
            SpannableStringBuilder clicked = nicknameClick(msgBase, sb);
            if (clicked != null) {
                sb = clicked;
            }
        } else {
            sb = parseMessageHeader(msgBase, sb);
        }
        msgBase.spannable = sb;
        SpannableStringBuilder union = unionSpannable(msgBase.channelMessageType, msgBase);
        if (union != null) {
            msgBase.spannable = union;
        }
        return msgBase.spannable != null && msgBase.spannable.length() > 0;
    }

    /** Draws each medal of the message through the medal manager. */
    public SpannableStringBuilder parseMessageHeader(ChannelMessage msgBase, SpannableStringBuilder spannable) {
        SpannableStringBuilder result = spannable;
        for (MedalBaseEntry medal : getMedals(msgBase)) {
            SpannableStringBuilder drawn = mMedalParseManage.onPreCommonModeParse(result, msgBase, medal);
            if (drawn != null) {
                result = drawn;
            }
        }
        return result;
    }

    /** The medal entries of a message, in the order of their notes in its medal text. */
    protected List<MedalBaseEntry> getMedals(ChannelMessage msgBase) {
        List<MedalBaseEntry> medals = new ArrayList<>(msgBase.medalMap.values());
        medals.sort((a, b) -> a.priority != b.priority ? Integer.compare(a.priority, b.priority) : Integer.compare(a.subProiorty, b.subProiorty));
        return medals;
    }

    public SpannableStringBuilder nicknameClick(ChannelMessage msgBase, SpannableStringBuilder spannable) {
        if (msgBase == null || spannable == null || msgBase.nickname == null || msgBase.nickname.isEmpty()) {
            return spannable;
        }
        int start = spannable.toString().indexOf(msgBase.nickname);
        if (start >= 0) {
            spannable.setSpan(new ForegroundColorSpan(getNickColor()), start, start + msgBase.nickname.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SpannableStringBuilder unionSpannable(ChannelMessage.ChannelMsgType msgType, ChannelMessage message) {
        return message == null ? null : message.spannable;
    }

    /** True when the message comes from another channel than the current one. */
    public boolean isOtherChannelMessage(long sid) {
        IChannelLinkCore core = ICoreManagerBase.getChannelLinkCore();
        if (core == null || core.getCurrentChannelInfo() == null || sid == 0) {
            return false;
        }
        return core.getCurrentChannelInfo().topSid != sid;
    }
}
