package app.base.prefs;

import app.base.store.KeyValueStore;
import lib.common.util.helper.ParseUtil;

/**
 * Numbers from text, over ParseUtil.
 */
@Deprecated
public final class KeyValueStoreImpl implements KeyValueStore {

    @Override
    public long getLong(String key, long defaultValue) {
        return ParseUtil.get().parseLong(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return ParseUtil.get().parseInt(key);
    }
}
