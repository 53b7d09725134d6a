package lib.common.util.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times in milliseconds.
 */
public final class DateUtil {
    private static final DateUtil INSTANCE = new DateUtil();

    public static DateUtil get() {
        return INSTANCE;
    }

    public String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /** The time the given number of days before now. */
    public long getTimeBeforeDays(int days) {
        return System.currentTimeMillis() - days * 24L * 60 * 60 * 1000;
    }
}
