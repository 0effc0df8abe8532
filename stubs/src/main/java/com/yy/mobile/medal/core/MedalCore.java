// Stand-in for the host's medal core: the medals the host set for the user (none by default).
package com.yy.mobile.medal.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MedalCore implements IMedalCore {
    public static final MedalCore INSTANCE = new MedalCore();
    private final Map<String, MedalInfo> medals = new ConcurrentHashMap<>();

    public void setMedal(String business, MedalInfo info) {
        medals.put(business, info);
    }

    @Override
    public Map<String, MedalInfo> userCurrentMedalInfo() {
        return medals;
    }
}
