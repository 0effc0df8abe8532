// Stand-in for the host's medal parse manager: draws a message's medal entry with the model registered for its parser type.
package com.yy.mobile.ui.publicchat.model.medal;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

public class PublicChatMedalParseManage {
    protected PublicChatModelFactory mPublicChatModelFactory = new PublicChatModelFactory();
    protected Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    /** Registers the medal models; the host's own kinds are none here. */
    public void initModelType() {
    }

    /** Entry point per medal: a subclass may draw it itself. */
    public SpannableStringBuilder onPreCommonModeParse(SpannableStringBuilder spannable, ChannelMessage msg, MedalBaseEntry medal) {
        return doCommonModeParse(spannable, msg, medal);
    }

    public SpannableStringBuilder doCommonModeParse(SpannableStringBuilder spannable, ChannelMessage msg, MedalBaseEntry medal) {
        if (spannable == null || medal == null) {
            return spannable;
        }
        BasePublicChatMedalModel model = mPublicChatModelFactory.create(medal.getParserType(), mContext);
        if (model == null) {
            return spannable;
        }
        Spannable result = model.getSpannable(msg, spannable, medal);
        return result instanceof SpannableStringBuilder ? (SpannableStringBuilder) result : new SpannableStringBuilder(result);
    }
}
