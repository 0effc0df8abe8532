// Stand-in for the host's ApiBridge: actions registered by interface, each created on first lookup.
package com.yy.mobile.replugin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ApiBridge {
    public interface Creator<T> {
        T create();
    }

    private static final Map<Class<?>, Creator<?>> CREATORS = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Object> INSTANCES = new ConcurrentHashMap<>();

    private ApiBridge() {
    }

    public static <T> void register(Class<T> api, Creator<? extends T> creator) {
        CREATORS.put(api, creator);
        INSTANCES.remove(api);
    }

    public static <T> T getApi(Class<T> api) {
        Creator<?> creator = CREATORS.get(api);
        if (creator == null) {
            return null;
        }
        return api.cast(INSTANCES.computeIfAbsent(api, key -> creator.create()));
    }
}
