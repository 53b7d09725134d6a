/*
 * Watches global layout passes of a view to tell whether the soft keyboard is showing and reports
 * changes to an ImeiDialog.KeyboardListener. The last known state is kept in the dialog's
 * dismissed field. The time of the last toggle is kept in the static ImeiDialog.dismissTime, which
 * every ImeiDialog instance shares.
 */
package f.k.f.t.a.imei;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;

/**
 * Listener to detect virtual keyboard visibility change.
 */
public class KeyboardVisibilityListener implements ViewTreeObserver
        .OnGlobalLayoutListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final ImeiDialog dialog;

    public final View view;

    public final ImeiDialog.KeyboardListener listener;

    public KeyboardVisibilityListener(ImeiDialog dialog, View view, ImeiDialog
            .KeyboardListener listener) {
        this.dialog = dialog;
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2720,
                new Class[0], void.class).isSupported) {
            return;
        }
        Rect r = new Rect();
        view.getWindowVisibleDisplayFrame(r);
        int screenHeight = r.bottom - r.top;
        int heightDiff = view.getHeight() - screenHeight;
        // The keyboard counts as visible when the visible frame is under 80% of the view height. A
        // 2000 px view with a 1400 px frame gives 0.7, so it is visible, with heightDiff 600. A
        // zero view height gives Infinity or NaN, so it reads as not visible.
        boolean visibility = ((double) screenHeight / (double) view.getHeight()) <
                        0.80;

        if (visibility != dialog.dismissed) {
            dialog.lastTapTime = System.currentTimeMillis();
            // Ignore toggles that follow the previous one within 300 ms
            if (dialog.lastTapTime - ImeiDialog.dismissTime >= 300) {
                listener.onKeyboardToggled(visibility, heightDiff);
            }
            // dismissTime is updated even when the callback was suppressed. Toggles arriving every
            // 200 ms therefore keep being ignored until a gap of at least 300 ms.
            ImeiDialog.dismissTime = dialog.lastTapTime;
        }

        dialog.dismissed = visibility;
    }
}
