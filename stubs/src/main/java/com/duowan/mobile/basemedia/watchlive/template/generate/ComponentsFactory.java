// Stand-in for the host's component factory: the tables a plug-in fills in initClzMap (component to
// wrapper, config to components, container to config, trunk config to the branch config extending it).
package com.duowan.mobile.basemedia.watchlive.template.generate;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class ComponentsFactory {
    protected final Map<Class<? extends IComponent>, Class<? extends AbstractComponentWrapper>> mComponentWrappers = new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, List<Class<? extends IComponent>>> mConfigToComponentMap = new LinkedHashMap<>();
    protected final Map<Class<? extends AbstractComponentContainer>, Class<? extends ContainerConfig>> mContainerToConfigMap = new HashMap<>();
    protected final Map<Class<? extends ContainerConfig>, Class<? extends ContainerConfig>> mConfigExtendMap = new HashMap<>();
    private boolean initialized;

    public abstract void initClzMap();

    final synchronized void ensureInit() {
        if (!initialized) {
            initialized = true;
            initClzMap();
        }
    }

    Class<? extends AbstractComponentWrapper> getWrapper(Class<? extends IComponent> component) {
        return mComponentWrappers.get(component);
    }

    List<Class<? extends IComponent>> getComponents(Class<? extends ContainerConfig> config) {
        return mConfigToComponentMap.get(config);
    }

    Class<? extends ContainerConfig> getContainerConfig(Class<? extends AbstractComponentContainer> container) {
        return mContainerToConfigMap.get(container);
    }

    Class<? extends ContainerConfig> getExtendConfig(Class<? extends ContainerConfig> config) {
        return mConfigExtendMap.get(config);
    }

    Iterable<Class<? extends ContainerConfig>> getConfigs() {
        return mConfigToComponentMap.keySet();
    }
}
