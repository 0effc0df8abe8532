// Stand-in for sniper's EventCompat: a class whose @BusEvent methods a generated binder serves.
package com.yy.android.sniper.api.event;

public interface EventCompat {
    default void onEventBind() {
    }

    default void onEventUnBind() {
    }
}
