// Stand-in for the host's GiftChannelMessage: a gift line of the public chat.
package com.yymobile.core.gift;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.yymobile.core.channel.ChannelMessage;

public class GiftChannelMessage extends ChannelMessage {
    public GiftType type = GiftType.NormalGift;
    public int giftTypeId;
    public int nickSpanColor;

    public enum GiftType {
        NormalGift, ComboGift
    }

    public void preload(Context context) {
    }

    /** The line's text as a spannable; the host draws the gift icon from the given defaults. */
    public SpannableStringBuilder getSpannableString(Context context, int defaultGiftIcon, int defaultMedal, int width, int height) {
        return new SpannableStringBuilder(text);
    }
}
