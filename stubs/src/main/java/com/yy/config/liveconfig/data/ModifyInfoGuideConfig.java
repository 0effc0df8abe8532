// Stand-in for the host's live-config entry of the modify-info guide, as Gson reads it from the config answer.
package com.yy.config.liveconfig.data;

public class ModifyInfoGuideConfig {
    private int countdown;

    public int getCountdown() {
        return countdown;
    }
}
