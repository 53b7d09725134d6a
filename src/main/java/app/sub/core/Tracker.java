/*
 * Final class holding only a static ChangeQuickRedirect field and no behaviour.
 */
package app.sub.core;

import com.meituan.robust.ChangeQuickRedirect;

public final class Tracker {
    public static ChangeQuickRedirect changeQuickRedirect;

}
