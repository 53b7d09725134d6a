/*
 * Shared stateless listener for dialog buttons. It forwards each click, with its button index, to
 * the auto-track SDK unless a patch handles the click.
 */
package app.webview.ui;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

/**
 * 弹窗点击监听器，上报点击埋点。
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public static final DialogClickListener INSTANCE = new DialogClickListener();

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        // The patch check uses CrashDialogHelper's redirect field in static form.
        if (PatchProxy.proxy(new Object[]{dialog, new Integer(which)}, null, CrashDialogHelper.changeQuickRedirect, true, 8599,
                new Class[]{DialogInterface.class, int.class}, void.class).isSupported) {
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackDialogOnClick(dialog, which);
    }
}
