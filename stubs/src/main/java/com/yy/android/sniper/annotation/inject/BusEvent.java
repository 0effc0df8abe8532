// Stand-in for sniper's @BusEvent: marks a method a generated event binder calls.
package com.yy.android.sniper.annotation.inject;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface BusEvent {
    boolean sync() default false;

    String busName() default "";

    int busType() default 0;
}
