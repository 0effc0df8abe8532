// Stand-in for the host's fans-club medal entry: the fans-club level and medal name on a chat message.
package com.yy.mobile.publicchat;

import com.yymobile.core.medal.MedalBaseEntry;

public class HeytapFansClubEntry extends MedalBaseEntry {
    private final int level;
    private final String medalName;

    public HeytapFansClubEntry(int level, String medalName) {
        this.level = level;
        this.medalName = medalName;
    }

    public int getLevel() {
        return level;
    }

    public String getMedalName() {
        return medalName;
    }
}
