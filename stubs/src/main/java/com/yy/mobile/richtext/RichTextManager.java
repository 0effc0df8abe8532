// Stand-in for the host's rich-text manager: the chat text features a parser asks for; text is
// returned as a plain spannable (no emoticons or tickets are rendered).
package com.yy.mobile.richtext;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.List;

public final class RichTextManager {
    public enum Feature {
        CHANNELAIRTICKET,
        EMOTICON,
        GROUPTICKET,
        NOBLEEMOTION,
        NOBLEGIFEMOTION
    }

    private static final RichTextManager INSTANCE = new RichTextManager();

    private RichTextManager() {
    }

    public static RichTextManager getInstance() {
        return INSTANCE;
    }

    public Spannable getSpannableString(Context context, CharSequence text, List<Feature> features) {
        return new SpannableStringBuilder(text == null ? "" : text);
    }
}
