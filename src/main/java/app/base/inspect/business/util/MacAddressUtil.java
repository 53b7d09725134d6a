package app.base.inspect.business.util;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The MAC-address lookup a hot patch can answer for; CheckTraceTask reads wlan0 itself when no
 * patch does.
 */
public class MacAddressUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
}
