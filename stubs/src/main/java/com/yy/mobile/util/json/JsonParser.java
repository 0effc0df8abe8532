// Stand-in for the host's JsonParser, over Gson.
package com.yy.mobile.util.json;

import com.google.gson.Gson;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> T parseJsonObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }
}
