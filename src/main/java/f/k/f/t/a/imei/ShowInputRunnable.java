/*
 * Runnable that passes the ImeiDialog's input field to the window listener from ServiceRegistry
 * through onViewAttached, unless the patch proxy takes over the call through ImeiDialog's
 * redirect.
 */
package f.k.f.t.a.imei;

import lib.common.util.helper.AppHelper;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;

import app.base.prefs.ServiceRegistry;

public final class ShowInputRunnable implements Runnable {
    public final ImeiDialog dialog;

    public ShowInputRunnable(ImeiDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        if (!PatchProxy.proxy(new Object[0], dialog, ImeiDialog.changeQuickRedirect, false, 2718,
                new Class[0], void.class).isSupported) {
            ServiceRegistry.getWindowListener().onViewAttached(dialog.inputEdit);
        }
    }
}
