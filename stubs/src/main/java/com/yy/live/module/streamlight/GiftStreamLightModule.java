// Stand-in for the host's stream-light module: loads its stream-light component on init.
package com.yy.live.module.streamlight;

import com.yy.live.basic.module.ELBasicModule;
import com.yy.live.basic.module.management.ELModuleContext;

public class GiftStreamLightModule extends ELBasicModule {
    @Override
    public void init(ELModuleContext moduleContext, String extend) {
        super.init(moduleContext, extend);
        loadStreamLightComponent();
    }

    public void loadStreamLightComponent() {
    }
}
