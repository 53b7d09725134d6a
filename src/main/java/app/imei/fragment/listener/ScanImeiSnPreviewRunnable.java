/*
 * Runnable for ScanImeiSNCodeFragment that shows the SN/IMEI finder overlay if one exists. On its
 * first effective run, it also opens the camera on the preview SurfaceView's holder. The
 * surfaceReady flag lives on the fragment, so any other code that sets it also stops this runnable
 * from opening the camera.
 */
package app.imei.fragment.listener;

import android.view.SurfaceView;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment;
import com.ralsavex.huntersopentandard.business.check.imei.view.QRCodeSnImeiFinderView;

public final class ScanImeiSnPreviewRunnable implements Runnable {
    public final ScanImeiSNCodeFragment fragment;

    public ScanImeiSnPreviewRunnable(ScanImeiSNCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ScanImeiSNCodeFragment fragment = this.fragment;
        // Robust hot-patch redirect
        if (!PatchProxy.proxy(new Object[0], fragment, ScanImeiSNCodeFragment.changeQuickRedirect, false, 3136,
                new Class[0], void.class).isSupported) {
            QRCodeSnImeiFinderView finderView = fragment.finderView;
            if (finderView != null) {
                finderView.show();
            }
            // surfaceReady stops a second run from opening the camera again. Because it is
            // set before openCamera, a failing init is not retried.
            if (!fragment.surfaceReady) {
                fragment.surfaceReady = true;
                fragment.openCamera(((SurfaceView) fragment.rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder());
            }
        }
    }
}
