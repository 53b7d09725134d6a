package lib.common.util.helper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.json.GsonHolder;

/**
 * JSON through the app's Gson; a text that does not parse gives null.
 */
public final class JsonUtil {
    private static final JsonUtil INSTANCE = new JsonUtil();

    public static JsonUtil get() {
        return INSTANCE;
    }

    private static Gson gson() {
        if (GsonHolder.gson == null) {
            GsonHolder.gson = new Gson();
        }
        return GsonHolder.gson;
    }

    public <T> T fromJson(String json, Class<T> type) {
        try {
            return gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T fromJson(String json, Type type) {
        try {
            return gson().fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson(Object value) {
        return gson().toJson(value);
    }
}
