// Stand-in for the host's CommonParamUtil: the query parameters the host adds to its requests
// (none in the stand-in).
package com.yymobile.core.utils;

import java.util.LinkedHashMap;
import java.util.Map;

public final class CommonParamUtil {
    private CommonParamUtil() {
    }

    public static Map<String, String> fillCommonParam() {
        return new LinkedHashMap<>();
    }
}
