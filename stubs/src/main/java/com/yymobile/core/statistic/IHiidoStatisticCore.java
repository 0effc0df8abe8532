// Stand-in for the host's Hiido statistics core interface.
package com.yymobile.core.statistic;

public interface IHiidoStatisticCore {
    String getHdid();

    void sendEventStatistic_Channel(long uid, String eventId, String label);
}
