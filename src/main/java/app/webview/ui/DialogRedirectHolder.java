/*
 * Holds only a static patch redirect field, with no other state or behavior.
 */
package app.webview.ui;

import com.meituan.robust.ChangeQuickRedirect;

public final class DialogRedirectHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
}
