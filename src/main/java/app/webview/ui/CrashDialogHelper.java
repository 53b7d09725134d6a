/*
 * When WebContainer.debug is set and the context is an Activity, shows a non-cancelable dialog
 * with the error message. The dialog lets the developer act on the throwable or skip it. With the
 * flag off, the method does nothing and returns.
 */
package app.webview.ui;

import android.app.Activity;
import android.content.Context;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.webview.container.WebContainer;

/**
 * 崩溃弹窗帮助类：用于在测试环境中弹窗通知开发者发生了异常
 */
public final class CrashDialogHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final CrashDialogHelper INSTANCE = new CrashDialogHelper();

    /**
     * Convenience entry that passes the shared INSTANCE as the helper.
     */
    public static void showCrashDialog(Context context, String errorMessage, Throwable throwable) {
        showCrashDialog(INSTANCE, context, errorMessage, throwable);
    }

    public static final void showCrashDialog(
            CrashDialogHelper helper,
            Context context,
            String errorMessage,
            Throwable throwable
    ) {
        try {
            // Two patch checks run in turn: first the static form, then the instance form on
            // helper. Either one reporting supported ends the call.
            if (PatchProxy.proxy(new Object[]{helper, context, errorMessage, throwable}, null, changeQuickRedirect, true, 8600,
                    new Class[]{CrashDialogHelper.class, Context.class, String.class, Throwable.class}, void.class).isSupported) {
                return;
            }
            if (PatchProxy.proxy(new Object[]{context, errorMessage, throwable}, helper, changeQuickRedirect, false, 8596,
                    new Class[]{Context.class, String.class, Throwable.class}, void.class).isSupported) {
                return;
            }

            WebContainer container = WebContainer.INSTANCE;
            if (WebContainer.debug) {
                // A null or non-Activity context skips the dialog and throws the original
                // throwable, which the catch below rethrows as is.
                if (context == null) {
                    throw throwable;
                }

                if (!(context instanceof Activity)) {
                    throw throwable;
                }

                // Override theme for this dialog
                ContextThemeWrapper themedContext = new ContextThemeWrapper(context, androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
                AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
                // Cancel and the positive button both receive the throwable. The negative button
                // uses DialogClickListener, which only reports the click.
                builder.setTitle("仅测试环境弹窗崩溃")
                        .setMessage(errorMessage)
                        .setCancelable(false)
                        .setOnCancelListener(new RethrowOnCancel(throwable))
                        .setPositiveButton("抛出异常", new RethrowOnClick(throwable))
                        .setNegativeButton("跳过", DialogClickListener.INSTANCE)
                        .show();
            }
            return;
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // 不声明受检异常地重新抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable itself is thrown. The
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }

}
