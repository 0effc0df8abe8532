// Stand-in for the host's week-star controller: knows this week's week-star gift types (the gift panel marks them) and lives with the room screen it is attached to.
package com.yy.mobile.ui.weekstar;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WeekStarController {
    private static final Set<Integer> WEEK_STAR_GIFTS = Collections.synchronizedSet(new HashSet<>());
    private Activity activity;
    private boolean created;

    public static boolean getWeekStarGift(int giftType) {
        return WEEK_STAR_GIFTS.contains(giftType);
    }

    /** This week's week-star gift types, as the weekly-gift answer gives them. */
    public static void setWeekStarGifts(Collection<Integer> giftTypes) {
        WEEK_STAR_GIFTS.clear();
        if (giftTypes != null) {
            WEEK_STAR_GIFTS.addAll(giftTypes);
        }
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void create(View root, Bundle savedInstanceState) {
        created = true;
    }

    public boolean isCreated() {
        return created;
    }

    public Activity getActivity() {
        return activity;
    }

    public void destroy() {
        created = false;
        activity = null;
    }
}
