/*
 * Creates the private chat component, ninth in the OPBaseConfig list of
 * ComponentsFactoryIpml_heytap, and registers for OPBaseConfig an InitConfig built from the
 * literals 500 and 1.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.privatechat.OPPrivateChatComponent;

import java.util.HashMap;

public class OPPrivateChatComponentWrapper extends AbstractComponentWrapper<OPPrivateChatComponent> {
    public OPPrivateChatComponentWrapper() {
        // The superclass also gets 500, matching the InitConfig's first value.
        super(500);
        mConfigs = new HashMap<>();
        mConfigs.put(OPBaseConfig.class, new InitConfig(500,1));
    }

    @Override
    public final OPPrivateChatComponent creatInstance(Bundle oldBundle) {
        OPPrivateChatComponent result;
        result = new OPPrivateChatComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    /**
     * Returns a new empty Bundle per call; the container config is not read.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
