// Stand-in for sniper's @DartsRegister: marks a core the Darts processor registers.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DartsRegister {
    Class<?> dependent();

    boolean lazyLoad() default true;
}
