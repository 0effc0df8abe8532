// Stand-in for the host's medal core interface: the logged-in user's current medals by business.
package com.yy.mobile.medal.core;

import java.util.Map;

public interface IMedalCore {
    Map<String, MedalInfo> userCurrentMedalInfo();

    class MedalInfo {
        public int level;
        public Map<String, Object> extend = new java.util.HashMap<>();
    }
}
