// Stand-in for the host's plug-in property keys.
package com.yymobile.core.pluginsconfig;

public enum PluginPropertyKey {
    ComboAllChannelNotifyToSubSid("comboAllChannelNotifyToSubSid");

    private final String key;

    PluginPropertyKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
