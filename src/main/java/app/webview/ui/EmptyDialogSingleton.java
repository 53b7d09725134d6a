/*
 * Stateless singleton that exposes only its shared INSTANCE and a static patch redirect field.
 */
package app.webview.ui;

import com.meituan.robust.ChangeQuickRedirect;

public final class EmptyDialogSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final EmptyDialogSingleton INSTANCE = new EmptyDialogSingleton();
}
