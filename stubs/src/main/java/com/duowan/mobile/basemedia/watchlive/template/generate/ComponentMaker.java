// Stand-in for the host's component maker: builds a config's components through the factories'
// wrappers, in InitConfig priority order, into the container views the wrappers name.
package com.duowan.mobile.basemedia.watchlive.template.generate;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.duowan.mobile.basemedia.watchlive.template.AbstractComponentContainer;
import com.duowan.mobile.basemedia.watchlive.template.Scene;
import com.duowan.mobile.entlive.domain.ContainerConfig;
import com.yy.mobile.ui.basicchanneltemplate.component.IComponent;
import com.yy.mobile.util.log.MLog;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ComponentMaker {
    private static final String TAG = "ComponentMaker";
    private final List<ComponentsFactory> factories = new CopyOnWriteArrayList<>();

    public void addFactory(ComponentsFactory factory) {
        factory.ensureInit();
        for (ComponentsFactory f : factories) {
            if (f.getClass() == factory.getClass()) {
                return;
            }
        }
        factories.add(factory);
    }

    public boolean hasFactory() {
        return !factories.isEmpty();
    }

    /** The config whose scene and scene name match, among the configs the factories list. */
    public Class<? extends ContainerConfig> findConfig(Scene scene, String sceneName) {
        for (ComponentsFactory f : factories) {
            for (Class<? extends ContainerConfig> clz : f.getConfigs()) {
                ContainerConfig config = newConfig(clz, null);
                if (config != null && config.getScene() == scene && sceneName != null && sceneName.equals(config.getSceneName())) {
                    return clz;
                }
            }
        }
        return null;
    }

    public Class<? extends ContainerConfig> findContainerConfig(Class<? extends AbstractComponentContainer> container) {
        for (ComponentsFactory f : factories) {
            Class<? extends ContainerConfig> config = f.getContainerConfig(container);
            if (config != null) {
                return config;
            }
        }
        return null;
    }

    /**
     * Builds every component the factories list for the config and adds it under fm: into the
     * view of its InitConfig container id found under root, or without a view when there is none.
     */
    public List<Fragment> make(FragmentManager fm, View root, Class<? extends ContainerConfig> configClz) {
        ContainerConfig config = newConfig(configClz, null);
        ContainerConfig bundleConfig = config;
        final List<Entry> entries = new ArrayList<>();
        for (ComponentsFactory f : factories) {
            Class<? extends ContainerConfig> extend = f.getExtendConfig(configClz);
            if (extend != null && config != null) {
                ContainerConfig branch = newConfig(extend, config);
                if (branch != null) {
                    bundleConfig = branch;
                }
            }
            List<Class<? extends IComponent>> components = f.getComponents(configClz);
            if (components == null) {
                continue;
            }
            for (Class<? extends IComponent> component : components) {
                Class<? extends AbstractComponentWrapper> wrapperClz = f.getWrapper(component);
                if (wrapperClz == null) {
                    MLog.error(TAG, "no wrapper for %s", component.getName());
                    continue;
                }
                try {
                    AbstractComponentWrapper<?> wrapper = wrapperClz.newInstance();
                    InitConfig init = wrapper.getInitConfig(configClz);
                    entries.add(new Entry(component, wrapper, init));
                } catch (Exception e) {
                    MLog.error(TAG, "wrapper " + wrapperClz.getName(), e);
                }
            }
        }
        Collections.sort(entries, (a, b) -> Integer.compare(a.priority(), b.priority()));
        List<Fragment> made = new ArrayList<>();
        FragmentTransaction ft = fm.beginTransaction();
        for (Entry e : entries) {
            IComponent component = e.wrapper.creatInstance(e.wrapper.getConfigBundle(bundleConfig));
            if (!(component instanceof Fragment)) {
                MLog.error(TAG, "not a fragment: %s", e.component.getName());
                continue;
            }
            Fragment fragment = (Fragment) component;
            if (fragment.getArguments() == null) {
                fragment.setArguments(new Bundle());
            }
            String tag = e.component.getSimpleName();
            View container = e.init == null || root == null ? null : root.findViewById(e.init.containerId);
            if (container instanceof ViewGroup) {
                ft.add(e.init.containerId, fragment, tag);
            } else if (root instanceof ViewGroup && root.getId() != View.NO_ID) {
                ft.add(root.getId(), fragment, tag);
            } else {
                ft.add(fragment, tag);
            }
            MLog.info(TAG, "make %s for %s", tag, configClz.getSimpleName());
            made.add(fragment);
        }
        ft.commitNowAllowingStateLoss();
        return made;
    }

    private static ContainerConfig newConfig(Class<? extends ContainerConfig> clz, ContainerConfig parent) {
        try {
            for (Constructor<?> c : clz.getConstructors()) {
                Class<?>[] params = c.getParameterTypes();
                if (parent == null && params.length == 0) {
                    return (ContainerConfig) c.newInstance();
                }
                if (parent != null && params.length == 1 && params[0].isInstance(parent)) {
                    return (ContainerConfig) c.newInstance(parent);
                }
            }
        } catch (Exception e) {
            MLog.error(TAG, "config " + clz.getName(), e);
        }
        return null;
    }

    private static final class Entry {
        final Class<? extends IComponent> component;
        final AbstractComponentWrapper<?> wrapper;
        final InitConfig init;

        Entry(Class<? extends IComponent> component, AbstractComponentWrapper<?> wrapper, InitConfig init) {
            this.component = component;
            this.wrapper = wrapper;
            this.init = init;
        }

        int priority() {
            return init == null ? Integer.MAX_VALUE : init.priority;
        }
    }
}
