/*
 * Creates the online audience component, second in the OPBaseConfig list, and merges extra
 * arguments from the container config: when it is an OPAudiencePluginConfig, the Bundle from
 * showAudienceMic is copied into the result. OPBaseConfig maps to an InitConfig of 400 and the
 * basic_live_online_audience_component resource id.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.onlineaudience.OPOnlineAudienceComponent;
import com.teldafen.mobile.heytap.template.audience.OPAudiencePluginConfig;

import java.util.HashMap;

public class OPOnlineAudienceComponentWrapper extends AbstractComponentWrapper<OPOnlineAudienceComponent> {
    public OPOnlineAudienceComponentWrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(OPBaseConfig.class, new InitConfig(400,R.id.basic_live_online_audience_component));
    }

    @Override
    public final OPOnlineAudienceComponent creatInstance(Bundle oldBundle) {
        OPOnlineAudienceComponent result;
        result = new OPOnlineAudienceComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    /**
     * Only OPAudiencePluginConfig, the extension ComponentsFactoryIpml_heytap pairs with
     * OPBaseConfig, contributes; other types and null give an empty Bundle.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();
        if(containerConfig instanceof OPAudiencePluginConfig){
            Bundle audienceMicBundle = ((OPAudiencePluginConfig)containerConfig).showAudienceMic();
            // Skips a null bundle so putAll never receives one; otherwise its keys land in the new
            // bundle.
            if(audienceMicBundle != null ){
                mergeBundle.putAll(audienceMicBundle);
            }
        }
        return mergeBundle;
    }

}
