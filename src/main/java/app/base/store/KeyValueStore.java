package app.base.store;

@Deprecated
public interface KeyValueStore {

    long getLong(String key, long defaultValue);

    /**
     * Unlike getLong, getInt takes no default value argument.
     */
    int getInt(String key);
}
