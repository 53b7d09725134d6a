package lib.common.util.helper;

/**
 * Number and boolean parsing of texts; a text that does not parse gives the default (0 when none
 * is given).
 */
public final class ParseUtil {
    private static final ParseUtil INSTANCE = new ParseUtil();

    public static ParseUtil get() {
        return INSTANCE;
    }

    public int parseInt(String text, int defValue) {
        if (text == null) return defValue;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public long parseLong(String text, long defValue) {
        if (text == null) return defValue;
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public double parseDouble(String text) {
        if (text == null) return 0;
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public int parseInt(String text) {
        return parseInt(text, 0);
    }

    public int toInt(String text) {
        return parseInt(text, 0);
    }

    public int intValue(String text) {
        return parseInt(text, 0);
    }

    public int getInt(String text) {
        return parseInt(text, 0);
    }

    public int parseIntOrDefault(String text, int defValue) {
        return parseInt(text, defValue);
    }

    public long toLong(String text) {
        return parseLong(text, 0L);
    }

    public long getLong(String text) {
        return parseLong(text, 0L);
    }

    public long getLongOrDefault(String text, long defValue) {
        return parseLong(text, defValue);
    }

    public long getLongOrDefault(Long value, long defValue) {
        return value != null ? value : defValue;
    }

    public long parseLongOrDefault(String text, long defValue) {
        return parseLong(text, defValue);
    }

    /** "true" or "false" in any case; anything else gives the default. */
    public boolean toBoolean(String text, boolean defValue) {
        if ("true".equalsIgnoreCase(text)) return true;
        if ("false".equalsIgnoreCase(text)) return false;
        return defValue;
    }
}
