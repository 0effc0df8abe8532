// Stand-in for the host's MedalConfig: the medal types a chat line can carry.
package com.yymobile.core.medal;

public final class MedalConfig {
    private MedalConfig() {
    }

    public enum MedalType {
        oppo_privilege, heytap_fancclub
    }
}
