// Stand-in for the config centre's config: holds the data its parser produced from the JSON object
// delivered for it (property name -> value), or its default value until one is delivered.
package com.example.configcenter;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;

public abstract class BaseConfig<T> {
    private volatile T data;

    protected abstract T defaultValue();

    public abstract String getBssCode();

    public abstract String getName();

    public abstract DataParser<T> dataParser();

    /** The data held now, or the default value. */
    public Single<T> pull() {
        return Single.fromCallable(this::getData);
    }

    public T getData() {
        T current = data;
        return current != null ? current : defaultValue();
    }

    /** The config as the config server delivers it: a JSON object of properties; string values are taken as they are. */
    public void update(String json) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        Map<String, String> paths = new HashMap<>();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            JsonElement value = entry.getValue();
            boolean text = value.isJsonPrimitive() && value.getAsJsonPrimitive().isString();
            paths.put(entry.getKey(), text ? value.getAsString() : value.toString());
        }
        data = dataParser().parse(paths);
    }
}
