// Stand-in for sniper's @DartsInitialize: marks the method that installs the Darts registries.
package com.yy.android.sniper.annotation.sneak;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface DartsInitialize {
    boolean automatic() default true;
}
