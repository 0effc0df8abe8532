// Stand-in for the host's @SyntaxExtend marker on extension functions.
package com.yy.mobile.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface SyntaxExtend {
}
