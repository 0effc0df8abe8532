// Stand-in for sniper's DartsFactory: a generated registry of cores keyed by interface.
package com.yy.android.sniper.api.darts;

import java.util.Map;

public interface DartsFactory {
    Map<Class, Darts> getDartsMap();

    String getDartsFactoryName();
}
