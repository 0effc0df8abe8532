// Stand-in for the host's Hiido statistics: records every event it is sent, sends nothing.
package com.yymobile.core.statistic;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.reflect.KClass;

public class HiidoStatisticCore implements IHiidoStatisticCore, IHiidoStatisticNewCore {
    public static final HiidoStatisticCore INSTANCE = new HiidoStatisticCore();
    private final List<String> events = new CopyOnWriteArrayList<>();
    private volatile String hdid = "";

    /** The events recorded so far, oldest first, as "eventId/label params". */
    public List<String> getEvents() {
        return events;
    }

    public void record(String event) {
        events.add(event);
    }

    public void setHdid(String hdid) {
        this.hdid = hdid;
    }

    @Override
    public String getHdid() {
        return hdid;
    }

    @Override
    public void sendEventStatistic_Channel(long uid, String eventId, String label) {
        record(eventId + "/" + label + " uid=" + uid);
    }

    @Override
    public void sendEventStatistic(KClass<?> flavor, String eventId, String label, Map<String, String> params) {
        record(eventId + "/" + label + " " + (params == null ? Collections.emptyMap() : params));
    }
}
