// Stand-in for the host's privilege medal entry: the user's privilege nick colour and level on a chat message.
package com.yy.mobile.publicchat;

import com.yymobile.core.medal.MedalBaseEntry;

public class OPPrivilegeEntry extends MedalBaseEntry {
    private final String nickColor;
    private final String userLevel;

    public OPPrivilegeEntry(String nickColor, String userLevel) {
        this.nickColor = nickColor;
        this.userLevel = userLevel;
    }

    public String getNickColor() {
        return nickColor;
    }

    public String getUserLevel() {
        return userLevel;
    }
}
