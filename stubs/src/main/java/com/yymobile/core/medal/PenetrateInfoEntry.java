// Stand-in for the host's PenetrateInfoEntry: the medal data carried along with a message.
package com.yymobile.core.medal;

import java.util.Map;

public class PenetrateInfoEntry {
    public Map<String, Object> values;
    public int userMedalWallMaxPriorityId;
    public int nobleLevel;

    @Override
    public String toString() {
        return "PenetrateInfoEntry{values=" + values + ", medalWall=" + userMedalWallMaxPriorityId + ", nobleLevel=" + nobleLevel + "}";
    }
}
