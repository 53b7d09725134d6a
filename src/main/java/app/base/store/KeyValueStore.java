package app.base.store;

/**
 * Numbers read from text: the key is the text itself (a record time, a size, a weight), and a
 * text that does not parse gives the default, or 0 when none is given.
 */
@Deprecated
public interface KeyValueStore {

    long getLong(String key, long defaultValue);

    /**
     * Unlike getLong, getInt takes no default value argument.
     */
    int getInt(String key);

    default long parseLong(String text, long defaultValue) {
        return getLong(text, defaultValue);
    }

    default int parseInt(String text) {
        return getInt(text);
    }

    default int toInt(String text) {
        return getInt(text);
    }

    /**
     * A video's rotation metadata in degrees; 0 when missing.
     */
    default int parseRotation(String text) {
        return getInt(text);
    }
}
