// Stand-in for sniper's DartsApi: the installed registries, searched in order for a core.
package com.yy.android.sniper.api.darts;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class DartsApi {
    private static final List<DartsFactory> FACTORIES = new CopyOnWriteArrayList<>();

    private DartsApi() {
    }

    public static void init(DartsFactory[] factories) {
        for (DartsFactory factory : factories) {
            if (!FACTORIES.contains(factory)) {
                FACTORIES.add(factory);
            }
        }
    }

    /** The core registered for the class, told of its creation on first fetch; null if none. */
    public static <T> T getDartsNullable(Class<T> cls) {
        for (DartsFactory factory : FACTORIES) {
            Darts darts = factory.getDartsMap().get(cls);
            if (darts != null) {
                Object instance = darts.getDartsInstance();
                if (instance instanceof DartsTransfer && ((DartsTransfer) instance).state.compareAndSet(false, true)) {
                    ((DartsTransfer) instance).onDartsCreated();
                }
                return cls.cast(instance);
            }
        }
        return null;
    }
}
