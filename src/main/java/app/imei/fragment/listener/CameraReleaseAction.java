package app.imei.fragment.listener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment;

import rx.functions.Action1;

/**
 * Rx callback that takes a picture with the fragment's camera. The emitted value is ignored.
 */
public class CameraReleaseAction implements Action1 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraImeiFragment fragment;

    public CameraReleaseAction(CameraImeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // rx.functions.Action1
    public void call(Object value) {
        if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 3079, new Class[]{Object.class},
                void.class).isSupported) {
            return;
        }
        // There are two redirect checks: 3079 covers the Object entry and 3078 the typed Void
        // call. If either is supported, the capture is skipped.
        if (!PatchProxy.proxy(new Object[]{(Void) value}, this, changeQuickRedirect, false, 3078, new Class[]{Void.class},
                void.class).isSupported) {
            this.fragment.cameraView.captureImage();
        }
    }
}
