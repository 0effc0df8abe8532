// Stand-in for the host's audience-room base config (scene name "heytap").
package com.duowan.mobile.basemedia.watchlive.template.container.config;

import com.duowan.mobile.basemedia.watchlive.template.generate.TrunkContainerConfig;

public class OPBaseConfig extends TrunkContainerConfig {
    public static final String SCENE_NAME = "heytap";

    @Override
    public String getSceneName() {
        return SCENE_NAME;
    }
}
