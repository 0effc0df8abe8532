// Stand-in for the host's CoreFactory: the older name of the core lookup.
package com.yymobile.core;

public final class CoreFactory {
    private CoreFactory() {
    }

    public static <T> T getCore(Class<T> cls) {
        return ICoreManagerBase.getCore(cls);
    }
}
