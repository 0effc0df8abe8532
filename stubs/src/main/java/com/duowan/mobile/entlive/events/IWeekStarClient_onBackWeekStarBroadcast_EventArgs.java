// Stand-in for the event handing back the week-star broadcast text.
package com.duowan.mobile.entlive.events;

import android.text.SpannableString;

public class IWeekStarClient_onBackWeekStarBroadcast_EventArgs {
    public final SpannableString mSpannable;

    public IWeekStarClient_onBackWeekStarBroadcast_EventArgs(SpannableString mSpannable) {
        this.mSpannable = mSpannable;
    }
}
