package app.base.prefs;

import app.base.store.Serializer;
import lib.common.util.helper.JsonUtil;

/**
 * JSON through the app's Gson, over JsonUtil; a text that does not parse gives null.
 */
@Deprecated
public final class SerializerImpl implements Serializer {

    @Override
    public String toJson(Object obj) {
        return JsonUtil.get().toJson(obj);
    }

    @Override
    public <T> T fromJson(String json, Class<T> clazz) {
        try {
            return JsonUtil.get().fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
