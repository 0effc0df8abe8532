// Stand-in for sniper's EventCompat: a class whose @BusEvent methods a generated binder serves.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    void onEventBind();

    void onEventUnBind();
}
