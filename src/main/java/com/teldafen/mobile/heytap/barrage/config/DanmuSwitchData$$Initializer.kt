/*
 * Registers a new OPDanmuConfig under the DanmuSwitchData class key in the given config map.
 */
package com.teldafen.mobile.heytap.barrage.config

import com.example.configcenter.BaseConfig
import com.example.configcenter.PluginInitialization

open class `DanmuSwitchData$$Initializer` : PluginInitialization {
    override fun loadInto(config: MutableMap<Class<*>, BaseConfig<*>>) {
        config[DanmuSwitchData::class.java] = OPDanmuConfig()
    }
}
