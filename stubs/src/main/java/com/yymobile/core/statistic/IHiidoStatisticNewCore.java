// Stand-in for the host's newer Hiido statistics core interface.
package com.yymobile.core.statistic;

import java.util.Map;

import kotlin.reflect.KClass;

public interface IHiidoStatisticNewCore {
    String getHdid();

    void sendEventStatistic(KClass<?> flavor, String eventId, String label, Map<String, String> params);
}
