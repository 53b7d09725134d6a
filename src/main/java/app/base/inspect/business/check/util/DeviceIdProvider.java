package app.base.inspect.business.check.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The device-id provider a hot patch can answer for; CheckTraceTask works the id out itself
 * (wlan0 MAC and uid, MD5) when no patch does.
 */
public class DeviceIdProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final DeviceIdProvider INSTANCE = new DeviceIdProvider();

    public static DeviceIdProvider getInstance() {
        return INSTANCE;
    }
}
