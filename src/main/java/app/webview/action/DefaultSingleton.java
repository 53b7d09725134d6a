/*
 * Stateless singleton that exposes only its shared INSTANCE and a static patch redirect field.
 */
package app.webview.action;

import com.meituan.robust.ChangeQuickRedirect;

public final class DefaultSingleton {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final DefaultSingleton INSTANCE = new DefaultSingleton();
}
