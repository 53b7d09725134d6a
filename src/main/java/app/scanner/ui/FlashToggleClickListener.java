/*
 * Toggles the scanner's flashlight on click. After the NBS and auto-track hooks run, it flips the
 * activity's isFlashEnabled flag, swaps the flash icon to match, and tells the camera manager to
 * turn the light on or off. Two PatchProxy checks on QRCodeScannerActivity's redirect can take
 * over the toggle, and in that case nothing here changes state.
 */
package app.scanner.ui;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.scanner.QRCodeScannerActivity;
import common.platform.modules.scanner.R;
import f.k.p.h0.camera.CameraManager2;

@NBSInstrumented
public final class FlashToggleClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final QRCodeScannerActivity activity;

    public FlashToggleClickListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    // Starts in the on state. Only the currently-on branch lowers it, so the flag stored
    // afterwards is the opposite of its previous value.
    boolean lightOn = true;
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7407, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
    }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        QRCodeScannerActivity activity = this.activity;
        // The first check uses the static redirect form, and the second uses the instance form on
        // the activity. If either is supported, the toggle is skipped.
        if (!PatchProxy.proxy(new Object[]{activity}, null, QRCodeScannerActivity.changeQuickRedirect, true, 7385,
                new Class[]{QRCodeScannerActivity.class}, void.class).isSupported) {
            if (!PatchProxy.proxy(new Object[0], activity, QRCodeScannerActivity.changeQuickRedirect, false, 7372,
                    new Class[0], void.class).isSupported) {
                // 切换闪光灯：已打开则关闭，否则打开
                if (activity.isFlashEnabled) {
                    ImageView lightIcon = activity.flashLightView;
                    if (lightIcon != null) {
                        lightIcon.setImageResource(R.drawable.scanner_icon_flash_light_close);
                    }
                    CameraManager2 cameraManager = activity.cameraManager;
                    if (cameraManager != null) {
                        cameraManager.turnOffLight();
                    }
                    lightOn = false;
                } else {
                    ImageView lightIcon = activity.flashLightView;
                    if (lightIcon != null) {
                        lightIcon.setImageResource(R.drawable.scanner_icon_flash_light_open);
                    }
                    CameraManager2 cameraManager = activity.cameraManager;
                    if (cameraManager != null) {
                        cameraManager.turnOnLight();
                    }
                }
                // Example: with the flag false, the open icon is shown, turnOnLight runs and true
                // is stored. The flag flips even when the view or the camera manager is null.
                activity.isFlashEnabled = lightOn;
            }
        }
    NBSActionInstrumentation.onClickEventExit();
    }
}
