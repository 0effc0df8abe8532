// Stand-in for the host's chat ParserUtil: the spannable of an arrival line (the message's medal notes,
// then the nickname, then the tail text).
package com.yy.mobile.ui.publicchat.handler;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.ui.publicchat.EnterChannelMessage;

public final class ParserUtil {
    private ParserUtil() {
    }

    public static SpannableStringBuilder generateEnterSpannable(EnterChannelMessage msg, String tail) {
        String nick = msg.nickname == null ? "" : msg.nickname;
        String medals = msg.medals == null ? "" : msg.medals;
        SpannableStringBuilder sb = new SpannableStringBuilder(medals).append(nick).append(tail == null ? "" : tail);
        if (!nick.isEmpty()) {
            sb.setSpan(new ForegroundColorSpan(Color.parseColor("#AFFFFFFF")), medals.length(), medals.length() + nick.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }
}
