// Stand-in for the host's live-over base config (scene name "heytap_over").
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class OPOverBaseConfig extends TrunkContainerConfig {
    public static final String SCENE_NAME = "heytap_over";

    @Override
    public String getSceneName() {
        return SCENE_NAME;
    }
}
