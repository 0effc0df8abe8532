// Stand-in for the host's BaseNetDataUtil: the Gson the host parses answers with.
package com.yymobile.core.live.basedata;

import com.google.gson.Gson;

public final class BaseNetDataUtil {
    private static final Gson GSON = new Gson();

    private BaseNetDataUtil() {
    }

    public static Gson getMGson() {
        return GSON;
    }
}
