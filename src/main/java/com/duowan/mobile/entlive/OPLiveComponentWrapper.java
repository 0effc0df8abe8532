/*
 * Creates the component registered fourth in the OPBaseConfig list of
 * ComponentsFactoryIpml_heytap, and registers for OPBaseConfig an InitConfig of 400 with the
 * basic_live_bussiness_component resource id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.component.revenue.livetemplate.OPLiveComponent;

import java.util.HashMap;

public class OPLiveComponentWrapper extends AbstractComponentWrapper<OPLiveComponent> {
    public OPLiveComponentWrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(OPBaseConfig.class, new InitConfig(400,R.id.basic_live_bussiness_component));
    }

    /**
     * Creates a separate instance per call, with the caller's Bundle set as its arguments
     * unchanged.
     */
    @Override
    public final OPLiveComponent creatInstance(Bundle oldBundle) {
        OPLiveComponent result;
        result = new OPLiveComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    /**
     * Returns an empty Bundle for every config; nothing from the container config is read.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
