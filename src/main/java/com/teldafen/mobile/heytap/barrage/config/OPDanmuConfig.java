/*
 * Registers the danmu switch config with the config center base class under a fixed business code
 * and name. It supplies an empty DanmuSwitchData as the default and the parser that fills it from
 * fetched values.
 */
package com.teldafen.mobile.heytap.barrage.config;

import com.example.configcenter.BaseConfig;
import com.example.configcenter.DataParser;

public class OPDanmuConfig extends BaseConfig<DanmuSwitchData> {

    @Override
    protected DanmuSwitchData defaultValue() {
        return new DanmuSwitchData();
    }

    @Override
    public String getBssCode() {
        return "oppo-union";
    }

    @Override
    public String getName() {
        return "OPDanmuConfig";
    }

    @Override
    public DataParser<DanmuSwitchData> dataParser() {
        return new OPDanmuConfig$Parser();
    }
}
