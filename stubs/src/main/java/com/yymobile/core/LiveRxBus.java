// Stand-in for the host's LiveRxBus: the live module's event bus, apart from the default bus.
package com.yymobile.core;

import com.yy.mobile.RxBus;

public class LiveRxBus extends RxBus {
    private static final LiveRxBus INSTANCE = new LiveRxBus();

    public static LiveRxBus getInstance() {
        return INSTANCE;
    }
}
