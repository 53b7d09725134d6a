/*
 * Dialog callback that asks for the camera permission when the dialog result code is 1001 and does
 * nothing for any other code. The request goes through the fragment's activity with request code
 * 1, so the outcome arrives in that activity's permission result callback.
 */
package app.imei.fragment.listener;

import androidx.core.app.ActivityCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.CameraImeiFragment;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class CameraPermissionListener extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CameraImeiFragment fragment;

    public CameraPermissionListener(CameraImeiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // app.core.widget.dialog.callback.DialogSubscriber
    public void onResult(DialogCallbackEntity dialogCallbackEntity) {
        // If PatchProxy reports this call as handled, the permission request is skipped.
        if (PatchProxy.proxy(new Object[]{dialogCallbackEntity}, this, changeQuickRedirect, false, 3080,
                new Class[]{DialogCallbackEntity.class}, void.class).isSupported) {
            return;
        }
        if (dialogCallbackEntity.code == 1001) {
            ActivityCompat.requestPermissions(this.fragment.activity, new String[]{"android.permission.CAMERA"}, 1);
        }
    }
}
