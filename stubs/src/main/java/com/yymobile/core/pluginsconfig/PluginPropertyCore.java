// Stand-in for the host's plug-in properties: the values the host set, else the default.
package com.yymobile.core.pluginsconfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PluginPropertyCore implements IPluginPropertyCore {
    public static final PluginPropertyCore INSTANCE = new PluginPropertyCore();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    public void setCustomerConfig(String key, Object value) {
        values.put(key, value);
    }

    @Override
    public Object getCustomerConfig(String key, Object defaultValue) {
        Object value = values.get(key);
        return value != null ? value : defaultValue;
    }
}
