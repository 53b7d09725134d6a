/*
 * Bridges a dialog-window callback to a BaseDialog. When the window reports that it has been
 * shown, the listener tells the held dialog that its window is ready, unless a Robust redirect for
 * this method takes the call instead.
 */
package app.dialog.download;

import android.view.Window;

import app.dialog.window.WindowCallbacks.DialogWindowCallback;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.renew.widget.BaseDialog;

public class DialogWindowListener implements DialogWindowCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BaseDialog dialog;

    public DialogWindowListener(BaseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onWindowShown(Window window) {
        if (PatchProxy.proxy(new Object[]{window}, this, changeQuickRedirect, false, 7238, new Class[]{Window.class},
                void.class).isSupported) {
            return;
        }
        dialog.onWindowReady();
    }
}
