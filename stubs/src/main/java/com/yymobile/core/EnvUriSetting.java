// Stand-in for the host's server environment setting.
package com.yymobile.core;

public enum EnvUriSetting {
    Dev, Product, Test;

    private static EnvUriSetting setting = Product;

    public static EnvUriSetting getUriSetting() {
        return setting;
    }

    public static void setUriSetting(EnvUriSetting uriSetting) {
        setting = uriSetting;
    }
}
