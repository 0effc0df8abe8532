// Stand-in for the host's personal-card builder: the stand-in host logs the card it was asked to show.
package com.yy.mobile.liveapi.user.personalinfocard;

import android.support.v4.app.FragmentManager;

import com.yy.mobile.util.log.MLog;

public class PersonalInfoCardBuilder {
    private final long uid;
    private boolean hasDimBehind;
    private boolean showTrasureLove;
    private boolean showContribution;
    private boolean hasNoble;
    private FragmentManager fragmentManager;

    public PersonalInfoCardBuilder(long uid) {
        this.uid = uid;
    }

    public PersonalInfoCardBuilder setHasDimBehind(boolean value) {
        hasDimBehind = value;
        return this;
    }

    public PersonalInfoCardBuilder setShowTrasureLove(boolean value) {
        showTrasureLove = value;
        return this;
    }

    public PersonalInfoCardBuilder setShowContribution(boolean value) {
        showContribution = value;
        return this;
    }

    public PersonalInfoCardBuilder setHasNoble(boolean value) {
        hasNoble = value;
        return this;
    }

    public PersonalInfoCardBuilder withFragmentManager(FragmentManager fm) {
        fragmentManager = fm;
        return this;
    }

    public void show() {
        MLog.info("PersonalInfoCardBuilder", "show card uid=%d dim=%b treasureLove=%b contribution=%b noble=%b fm=%s",
                uid, hasDimBehind, showTrasureLove, showContribution, hasNoble, fragmentManager);
    }
}
