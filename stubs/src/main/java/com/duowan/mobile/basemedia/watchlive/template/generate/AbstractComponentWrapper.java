// Stand-in for the host's component wrapper: builds one component class, says where it goes per config.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;

import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.Map;

public abstract class AbstractComponentWrapper<T extends IComponent> {
    protected final int mPriority;
    protected Map<Class<? extends ContainerConfig>, InitConfig> mConfigs;

    public AbstractComponentWrapper(int priority) {
        mPriority = priority;
    }

    public abstract T creatInstance(Bundle oldBundle);

    @Deprecated
    public abstract Bundle getConfigBundle(Class<? extends ContainerConfig> configClz);

    public abstract Bundle getConfigBundle(ContainerConfig containerConfig);

    /** Where the component goes under the config; null if the config does not place it. */
    public InitConfig getInitConfig(Class<? extends ContainerConfig> configClz) {
        return mConfigs == null ? null : mConfigs.get(configClz);
    }
}
