package lib.common.util.helper;

import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.json.GsonHolder;

/**
 * JSON through the app's Gson; a null or empty text gives null, a text that does not parse
 * throws JsonSyntaxException.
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
        return gson().fromJson(json, type);
    }

    public <T> T fromJson(String json, Type type) {
        return gson().fromJson(json, type);
    }

    public String toJson(Object value) {
        return gson().toJson(value);
    }
}
