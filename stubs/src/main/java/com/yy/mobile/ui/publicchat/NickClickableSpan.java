// Stand-in for the host's clickable nickname in a chat line: drawn in its colour; a click is logged and handed to the click listener set for nicknames.
package com.yy.mobile.ui.publicchat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.yy.mobile.util.log.MLog;

public class NickClickableSpan extends ClickableSpan {
    /** The host's reaction to a nickname click (it opens the user's card). */
    public static volatile OnNickClickListener onNickClickListener;
    public final boolean underlineOff;
    public final long uid;
    public final String hdid;
    public final int color;
    public final boolean otherChannel;

    public NickClickableSpan(boolean underlineOff, long uid, String hdid, int color, boolean otherChannel) {
        this.underlineOff = underlineOff;
        this.uid = uid;
        this.hdid = hdid;
        this.color = color;
        this.otherChannel = otherChannel;
    }

    @Override
    public void onClick(View widget) {
        MLog.info("NickClickableSpan", "nick click uid=%d otherChannel=%b", uid, otherChannel);
        OnNickClickListener listener = onNickClickListener;
        if (listener != null) {
            listener.onNickClick(widget, this);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(!underlineOff);
    }

    public interface OnNickClickListener {
        void onNickClick(View widget, NickClickableSpan span);
    }
}
