// Stand-in for ARouter's @Autowired: a field the generated X$$ARouter$$Autowired fills from the arguments.
package com.yy.mobile.android.arouter.facade.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface Autowired {
    String name() default "";

    boolean required() default false;

    String desc() default "";
}
