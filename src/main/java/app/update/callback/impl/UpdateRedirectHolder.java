/*
 * Holds a single static ChangeQuickRedirect, null until something assigns it.
 */
package app.update.callback.impl;

import com.meituan.robust.ChangeQuickRedirect;

public class UpdateRedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
