/*
 * Creates the basic function component and declares how it is set up under OPBaseConfig: an
 * InitConfig built from 500 and the show_screen_elements resource id. Arguments reach the
 * component only through creatInstance.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.container.config.OPBaseConfig;
import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.basemedia.watchlive.template.generate.InitConfig;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.R;
import com.teldafen.mobile.heytap.component.OPBasicFunctionComponent;

import java.util.HashMap;

public class OPBasicFunctionComponentWrapper extends AbstractComponentWrapper<OPBasicFunctionComponent> {
    /**
     * Replaces mConfigs with a fresh map after super(400), so any other config class has no entry
     * here.
     */
    public OPBasicFunctionComponentWrapper() {
        super(400);
        mConfigs = new HashMap<>();
        mConfigs.put(OPBaseConfig.class, new InitConfig(500,R.id.show_screen_elements));
    }

    @Override
    public final OPBasicFunctionComponent creatInstance(Bundle oldBundle) {
        OPBasicFunctionComponent result;
        result = new OPBasicFunctionComponent();
        result.setArguments(oldBundle);
        return result;
    }

    /**
     * This overload ignores its argument and yields null, so callers must not use its result
     * unchecked.
     */
    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
