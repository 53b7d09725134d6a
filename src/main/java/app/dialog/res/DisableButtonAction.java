/*
 * Rx no-argument action that disables the button passed in at construction; the ZZAlert argument
 * is accepted but not stored.
 */
package app.dialog.res;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.dialog.ZZAlert;

import rx.functions.Action0;

public class DisableButtonAction implements Action0 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Button button;

    public DisableButtonAction(ZZAlert alert, Button button) {
        this.button = button;
    }

    @Override
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10888, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the enabled state changes; the button's text and listeners are left as they are.
        this.button.setEnabled(false);
    }
}
