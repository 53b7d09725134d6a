/*
 * Handles the permission result for ScanImeiCodeFragment. When permission is granted, it sets up
 * the views, shows the QR finder overlay and starts the camera on the preview SurfaceView. When it
 * is denied, it only shows a toast and leaves the camera closed.
 */
package app.imei.fragment.listener;

import android.view.SurfaceView;

import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiCodeFragment;
import com.ralsavex.uilib.zxing.QRCodeFinderView;

import app.privacy.scene.db.PermissionGrantCallback;
import app.toast.ToastBuilder;
import app.toast.ToastStyle;

public final class ScanImeiPermissionCallback implements PermissionGrantCallback {
    public final ScanImeiCodeFragment fragment;

    public ScanImeiPermissionCallback(ScanImeiCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.privacy.scene.db.PermissionGrantCallback
    public final void accept(Object obj) {
        ScanImeiCodeFragment fragment = this.fragment;
        Boolean granted = (Boolean) obj;
        // Robust hot-patch redirect
        if (!PatchProxy.proxy(new Object[]{granted}, fragment, ScanImeiCodeFragment.changeQuickRedirect, false, 3107,
                new Class[]{Boolean.class}, void.class).isSupported) {
            if (granted) {
                fragment.initViews();
                QRCodeFinderView finderView = fragment.viewfinderView;
                if (finderView != null) {
                    finderView.show();
                }
                // The flag lets only the first grant call initCamera. Because it is set before the
                // call, a later grant does not retry after a failed init.
                if (!fragment.surfaceReady) {
                    fragment.surfaceReady = true;
                    // The holder is looked up from rootView, so the fragment's views must already
                    // be inflated when this callback runs.
                    fragment.initCamera(((SurfaceView) fragment.rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder());
                }
            } else {
                ToastBuilder.make("\u8bf7\u540c\u610f\u6743\u9650~", ToastStyle.DEFAULT).show();
            }
        }
    }
}
