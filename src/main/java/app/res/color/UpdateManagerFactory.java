package app.res.color;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Makes the debug page's UpdateManager.Builder; only its patch hook is read.
 */
public class UpdateManagerFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
}
