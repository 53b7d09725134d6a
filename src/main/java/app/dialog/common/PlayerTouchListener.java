/*
 * Forwards each touch on the player area to the dialog's toggleControls, after giving hot patches
 * on this listener and on the dialog's static entry a chance to take the call.
 */
package app.dialog.common;

import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class PlayerTouchListener implements View.OnTouchListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final VideoPlayerDialog dialog;

    public PlayerTouchListener(VideoPlayerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{v, event}, this, changeQuickRedirect, false, 11204, new Class[]{View.class, MotionEvent.class}, Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean)patchProxyResult.result).booleanValue();
        }
        VideoPlayerDialog dialog = this.dialog;
        if (!PatchProxy.proxy(new Object[]{dialog}, null, VideoPlayerDialog.changeQuickRedirect, true, 11196, new Class[]{VideoPlayerDialog.class}, Void.TYPE).isSupported) {
            dialog.toggleControls();
        }
        // Returning false leaves the event unconsumed, so the view's own handling still runs;
        // toggleControls is called for each event delivered, not only for taps.
        return false;
    }
}
