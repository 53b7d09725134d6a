/*
 * Forwards camera preview frames to whichever handler is registered, as a message whose arg1 and
 * arg2 are the configured camera resolution's x and y and whose obj is the frame bytes. Each
 * registration serves one frame: the handler is cleared after sending, so the caller must set
 * handler and messageWhat again before each frame it wants.
 */
package f.k.p.h0.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dortefen.lib.log.core.api.Logger;

public final class PreviewFrameDispatcher implements Camera.PreviewCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = PreviewFrameDispatcher.class.getSimpleName();
    public Handler handler;
    public int messageWhat;
    public final CameraConfigurationManager manager;
    public final boolean multiShot;

    public PreviewFrameDispatcher(CameraConfigurationManager manager, boolean multiShot) {
        this.manager = manager;
        this.multiShot = multiShot;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!PatchProxy.proxy(new Object[]{data, camera}, this, changeQuickRedirect, false, 13181, new Class[]{byte[].class, Camera.class}, Void.TYPE).isSupported) {
            Point cameraResolution = this.manager.cameraResolution;
            // Without multi-shot the callback is removed after the first frame
            if (!this.multiShot) {
                camera.setPreviewCallback(null);
            }
            if (this.handler != null) {
                this.handler.obtainMessage(this.messageWhat, cameraResolution.x, cameraResolution.y, data).sendToTarget();
                // Cleared even when multiShot keeps the callback installed, so later frames only
                // log until a new handler is set.
                this.handler = null;
                return;
            }
            Logger.log(TAG + " -> Got preview callback, but no handler for it");
        }
    }
}
