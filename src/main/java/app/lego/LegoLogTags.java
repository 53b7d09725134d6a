/*
 * Holds a shared log tag, built by AppLogger.tagFor from this class, plus the Robust patch hook.
 */
package app.lego;

import app.logging2.AppLogger;

import com.meituan.robust.ChangeQuickRedirect;

public class LegoLogTags {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = AppLogger.tagFor(LegoLogTags.class);

}
