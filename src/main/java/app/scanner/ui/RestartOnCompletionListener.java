/*
 * Shared listener that rewinds a finished MediaPlayer to position zero. It does not start playback
 * again itself.
 */
package app.scanner.ui;

import android.media.MediaPlayer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class RestartOnCompletionListener implements MediaPlayer.OnCompletionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * One instance serves every player, since the listener keeps no fields.
     */
    public static final RestartOnCompletionListener RESTART = new RestartOnCompletionListener();

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (PatchProxy.proxy(new Object[]{mp}, this, changeQuickRedirect, false, 7404,
                new Class[]{MediaPlayer.class}, void.class).isSupported) {
            return;
        }
        mp.seekTo(0);
    }
}
