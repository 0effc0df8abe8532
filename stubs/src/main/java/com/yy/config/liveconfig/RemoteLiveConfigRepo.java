// Stand-in for the host's remote live-config repository: GETs getUrl() and reads, with Gson, the
// entry list of the config id that getConfigClsMap() maps to the class asked for.
// Answer: {"code":0,"data":{"<config id>":[{...}, ...], ...}}; a missing id gives an empty list.
package com.yy.config.liveconfig;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public abstract class RemoteLiveConfigRepo implements LiveConfigRepo {
    private final Gson gson = new Gson();

    public abstract Map<Integer, Object> getConfigClsMap();

    public abstract String getUrl();

    @Override
    public <T> Single<List<T>> requestConfig(Class<T> cls) {
        return Single.fromCallable(() -> parse(get(getUrl()), cls)).subscribeOn(Schedulers.io());
    }

    private <T> List<T> parse(String body, Class<T> cls) {
        Integer id = null;
        for (Map.Entry<Integer, Object> entry : getConfigClsMap().entrySet()) {
            if (cls.equals(entry.getValue())) {
                id = entry.getKey();
            }
        }
        if (id == null) {
            throw new IllegalArgumentException("No config id for " + cls.getName());
        }
        JsonObject root = JsonParser.parseString(body).getAsJsonObject();
        int code = root.has("code") ? root.get("code").getAsInt() : 0;
        if (code != 0) {
            throw new IllegalStateException("live config answered code " + code);
        }
        JsonObject data = root.has("data") && root.get("data").isJsonObject() ? root.getAsJsonObject("data") : new JsonObject();
        JsonElement entries = data.get(String.valueOf(id));
        if (entries == null || !entries.isJsonArray()) {
            return new ArrayList<>();
        }
        return gson.fromJson(entries, TypeToken.getParameterized(List.class, cls).getType());
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("GET " + url + " answered " + status);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
