package app.lego.storage;

import app.logging2.AppLogger;

/**
 * Tag of the lego device-id (uuid) messages.
 */
public class UuidUtil {
    public static final String TAG = AppLogger.tagFor(UuidUtil.class);
}
