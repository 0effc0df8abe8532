// Stand-in for the host's module manager: the template's modules come from its generated
// <template>$$ELModulesFactory.createModules(template); each is set up, told of joins, and disposed.
package com.yy.live.basic.module.management;

import com.duowan.mobile.entlive.domain.IEntModule;
import com.yy.mobile.util.log.MLog;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class ELModulesManager implements ModuleManagerOperator {
    private static final String TAG = "ELModulesManager";
    private final Map<String, IEntModule> modules;

    private ELModulesManager(Map<String, IEntModule> modules) {
        this.modules = modules;
    }

    @SuppressWarnings("unchecked")
    public static ModuleManagerOperator newInstance(String templateName) {
        Map<String, IEntModule> modules = new LinkedHashMap<>();
        try {
            Class<?> factory = Class.forName(templateName + "$$ELModulesFactory");
            Object made = factory.getMethod("createModules", String.class).invoke(null, templateName);
            if (made instanceof Map) {
                modules.putAll((Map<String, IEntModule>) made);
            }
        } catch (Exception e) {
            MLog.error(TAG, "modules of " + templateName, e);
        }
        return new ELModulesManager(modules);
    }

    @Override
    public void init(ELModuleContext moduleContext) {
        for (Map.Entry<String, IEntModule> e : modules.entrySet()) {
            try {
                e.getValue().init(moduleContext, "");
            } catch (RuntimeException ex) {
                MLog.error(TAG, "init " + e.getKey(), ex);
            }
        }
    }

    @Override
    public void onJoinChannelSuccess() {
        for (IEntModule m : modules.values()) {
            m.teldafenJoinChannelSuccess();
        }
    }

    @Override
    public void onPause() {
        for (IEntModule m : modules.values()) {
            m.onPause();
        }
    }

    @Override
    public void onDispose() {
        for (IEntModule m : modules.values()) {
            m.onDispose();
        }
    }

    @Override
    public Map<String, IEntModule> getModules() {
        return Collections.unmodifiableMap(modules);
    }
}
