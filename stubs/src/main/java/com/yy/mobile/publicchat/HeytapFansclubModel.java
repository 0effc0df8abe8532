// Stand-in for the host's fans-club medal model: replaces the entry's note in the chat line with a "NAME LEVEL" badge.
package com.yy.mobile.publicchat;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;

import com.yy.mobile.ui.publicchat.model.medal.BasePublicChatMedalModel;
import com.yymobile.core.channel.ChannelMessage;
import com.yymobile.core.medal.MedalBaseEntry;

public class HeytapFansclubModel extends BasePublicChatMedalModel {
    @Override
    public Spannable getSpannable(ChannelMessage channelMessage, Spannable spannable, MedalBaseEntry entry) {
        if (!(entry instanceof HeytapFansClubEntry) || !(spannable instanceof SpannableStringBuilder)) {
            return spannable;
        }
        HeytapFansClubEntry fans = (HeytapFansClubEntry) entry;
        SpannableStringBuilder sb = (SpannableStringBuilder) spannable;
        String note = entry.getNote();
        int index = note == null ? -1 : sb.toString().indexOf(note);
        if (index < 0) {
            return sb;
        }
        if (fans.getLevel() <= 0) {
            sb.replace(index, index + note.length(), "");
            return sb;
        }
        String badge = (fans.getMedalName() == null ? "" : fans.getMedalName()) + " " + fans.getLevel();
        sb.replace(index, index + note.length(), badge);
        sb.setSpan(new BackgroundColorSpan(Color.parseColor("#FF6994")), index, index + badge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new ForegroundColorSpan(Color.WHITE), index, index + badge.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }
}
