// Stand-in for the config centre: configs by data class, registered by the plug-in's generated
// "<data class>$$Initializer" (found by name on first use), plus the shared Gson and logger.
package com.example.configcenter;

import com.google.gson.Gson;
import com.yy.mobile.util.log.MLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Publess {
    public static final class Logger {
        public void e(Throwable t) {
            MLog.error("Publess", t);
        }
    }

    private static final Map<Class<?>, BaseConfig<?>> CONFIGS = new ConcurrentHashMap<>();
    private static final Gson GSON = new Gson();
    private static final Logger LOGGER = new Logger();

    private Publess() {
    }

    @SuppressWarnings("unchecked")
    public static <T> BaseConfig<T> of(Class<T> cls) {
        BaseConfig<?> config = CONFIGS.get(cls);
        if (config == null) {
            register(cls);
            config = CONFIGS.get(cls);
        }
        if (config == null) {
            throw new IllegalArgumentException("No config registered for " + cls.getName());
        }
        return (BaseConfig<T>) config;
    }

    private static void register(PluginInitialization initialization) {
        initialization.loadInto(CONFIGS);
    }

    private static void register(Class<?> cls) {
        try {
            Class<?> initializer = Class.forName(cls.getName() + "$$Initializer", true, cls.getClassLoader());
            register((PluginInitialization) initializer.getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            LOGGER.e(e);
        }
    }

    public static Gson gson() {
        return GSON;
    }

    public static Logger logger() {
        return LOGGER;
    }
}
