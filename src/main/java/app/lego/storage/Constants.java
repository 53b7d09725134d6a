/*
 * Holds the static cachedDevId string and a patch redirect field.
 */
package app.lego.storage;

import com.meituan.robust.ChangeQuickRedirect;

public final class Constants {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String cachedDevId;

}
