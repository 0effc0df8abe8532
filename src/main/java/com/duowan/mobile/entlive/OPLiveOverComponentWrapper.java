/*
 * Creates the component that is the only entry in the OPOverBaseConfig list of
 * ComponentsFactoryIpml_heytap. This wrapper's mConfigs is keyed by OPOverBaseConfig rather than
 * OPBaseConfig, with an InitConfig of 300 and the fl_live_over resource id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPOverBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.liveover.OPLiveOverComponent;

import java.util.HashMap;

public class OPLiveOverComponentWrapper extends AbstractComponentWrapper<OPLiveOverComponent> {
    public OPLiveOverComponentWrapper() {
        super(300);
        mConfigs = new HashMap<>();
        mConfigs.put(OPOverBaseConfig.class, new InitConfig(300,R.id.fl_live_over));
    }

    @Override
    public final OPLiveOverComponent creatInstance(Bundle oldBundle) {
        OPLiveOverComponent result;
        result = new OPLiveOverComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    /**
     * Returns an empty Bundle, so OPAudienceEndPluginConfig, the extension paired with
     * OPOverBaseConfig, adds nothing here.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
