// Stand-in for the host's plug-in property core interface.
package com.yymobile.core.pluginsconfig;

public interface IPluginPropertyCore {
    Object getCustomerConfig(String key, Object defaultValue);
}
