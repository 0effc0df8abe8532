// Stand-in for the event asking the fans-club dialog to open.
package com.yy.mobile.fansclub.event;

import java.util.Map;

public class FansClubOpenDialogEvent {
    private final boolean open;
    private final Map<String, String> mutableExtendInfoMap;

    public FansClubOpenDialogEvent(boolean open, Map<String, String> mutableExtendInfoMap) {
        this.open = open;
        this.mutableExtendInfoMap = mutableExtendInfoMap;
    }

    public boolean isOpen() {
        return open;
    }

    public Map<String, String> getMutableExtendInfoMap() {
        return mutableExtendInfoMap;
    }
}
