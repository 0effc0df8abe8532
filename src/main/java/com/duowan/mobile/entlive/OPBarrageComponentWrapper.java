/*
 * Creates the barrage component and gives its setup for OPBaseConfig: an InitConfig holding 500
 * and the basic_barrage_component resource id. The component's arguments come only from the Bundle
 * passed in, since neither config-bundle overload adds any.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.barrage.basic.OPBarrageComponent;

import java.util.HashMap;

public class OPBarrageComponentWrapper extends AbstractComponentWrapper<OPBarrageComponent> {
    /**
     * mConfigs is set after super(400) returns, so this single-entry map is what the wrapper
     * holds.
     */
    public OPBarrageComponentWrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(OPBaseConfig.class, new InitConfig(500,R.id.basic_barrage_component));
    }

    @Override
    public final OPBarrageComponent creatInstance(Bundle oldBundle) {
        OPBarrageComponent result;
        result = new OPBarrageComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    /**
     * Returns a new empty Bundle on every call, never null, ignoring the config.
     */
    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
