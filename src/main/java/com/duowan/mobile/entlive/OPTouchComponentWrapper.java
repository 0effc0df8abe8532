/*
 * Creates the touch component with the caller's Bundle as its arguments. Its mConfigs map is left
 * empty, and ComponentsFactoryIpml_heytap registers this wrapper but lists the component under no
 * config.
 */
package com.duowan.mobile.entlive;

import android.os.Bundle;

import com.duowan.mobile.basemedia.watchlive.template.generate.AbstractComponentWrapper;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.teldafen.mobile.heytap.component.OPTouchComponent;

import java.util.HashMap;

public class OPTouchComponentWrapper extends AbstractComponentWrapper<OPTouchComponent> {
    /**
     * Unlike the other wrappers, no InitConfig is put into the fresh map, so no config class has
     * an entry.
     */
    public OPTouchComponentWrapper() {
        super(300);
        mConfigs = new HashMap<>();
    }

    @Override
    public final OPTouchComponent creatInstance(Bundle oldBundle) {
        OPTouchComponent result;
        result = new OPTouchComponent();
        result.setArguments(oldBundle);
        return result;
    }

    @Deprecated
    public Bundle getConfigBundle(Class<? extends ContainerConfig> configClz) {
        return null;
    }

    public Bundle getConfigBundle(ContainerConfig containerConfig) {
        Bundle mergeBundle = new Bundle();

        return mergeBundle;
    }

}
