// Stand-in for sniper's EventApi: looks up a plug-in's event bus by name.
package com.yy.android.sniper.api.event;

import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.pluginunionlive.PluginBus;

public final class EventApi {
    private EventApi() {
    }

    public static Object getPluginBus(String name) {
        return "plugin_pluginunionlive".equals(name) ? PluginBus.get() : RxBus.getDefault();
    }
}
