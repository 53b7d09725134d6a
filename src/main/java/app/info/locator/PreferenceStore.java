package app.info.locator;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A key-value store over one SharedPreferences file of the app.
 */
public final class PreferenceStore {
    /** The store over the app's default SharedPreferences file. */
    private static final PreferenceStore DEFAULT = new PreferenceStore(null);

    private final String fileName;

    public static PreferenceStore get() {
        return DEFAULT;
    }

    public PreferenceStore(String fileName) {
        this.fileName = fileName;
    }

    private SharedPreferences sp() {
        Context context = AppContext.INSTANCE.getContext();
        return context.getSharedPreferences(fileName != null ? fileName : context.getPackageName() + "_preferences",
                Context.MODE_PRIVATE);
    }

    public boolean contains(String key) {
        return sp().contains(key);
    }

    public String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public float getFloat(String key, float defValue) {
        return sp().getFloat(key, defValue);
    }

    public void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public void putFloat(String key, float value) {
        sp().edit().putFloat(key, value).apply();
    }

    public void clear() {
        sp().edit().clear().apply();
    }
}
