package common.lib.config.remote;

import com.google.gson.Gson;

import app.info.locator.PreferenceStore;

/**
 * The configuration values the server hands the app, kept by name (each as its JSON text, a
 * string as itself) in the "remote_config" preferences.
 */
public final class RemoteConfig {

    private static final RemoteConfig INSTANCE = new RemoteConfig();

    private final PreferenceStore store = new PreferenceStore("remote_config");

    public static RemoteConfig getInstance() {
        return INSTANCE;
    }

    /** The value kept under key as type; null when none is kept or it does not read as type. */
    public <T> T get(String key, Class<T> type) {
        String value = store.getString(key, null);
        if (value == null || type == String.class) {
            return type.cast(value);
        }
        try {
            return new Gson().fromJson(value, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
