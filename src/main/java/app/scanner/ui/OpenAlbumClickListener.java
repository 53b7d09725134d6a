/*
 * On click, asks the scanner activity for the storage permission, supplying an explanation text
 * and a usage scene built from its storage permission config. An OpenAlbumListener bound to that
 * activity is passed as the result handler. NBS instrumentation brackets the click, and the same
 * two-step PatchProxy gate used by the other scanner listeners can skip the request.
 */
package app.scanner.ui;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.module.scanner.QRCodeScanner;
import com.ralsavex.module.scanner.QRCodeScannerActivity;
import com.ralsavex.module.scanner.OpenAlbumListener;

@NBSInstrumented
public final class OpenAlbumClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final QRCodeScannerActivity activity;

    public OpenAlbumClickListener(QRCodeScannerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
    NBSActionInstrumentation.onClickEventEnter(v);
    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 7408, new Class[]{View.class}, Void.TYPE).isSupported) {
        NBSActionInstrumentation.onClickEventExit();
        return;
    }
        AutoTrackClick.INSTANCE.autoTrackOnClick(v);
        QRCodeScannerActivity activity = this.activity;
        if (!PatchProxy.proxy(new Object[]{activity}, null, QRCodeScannerActivity.changeQuickRedirect, true, 7386,
                new Class[]{QRCodeScannerActivity.class}, void.class).isSupported) {
            if (!PatchProxy.proxy(new Object[0], activity, QRCodeScannerActivity.changeQuickRedirect, false, 7371,
                    new Class[0], void.class).isSupported) {
                // 申请存储权限后打开相册，未配置说明文案时使用默认文案
                QRCodeScanner.PermissionConf permissionConf = activity.storagePermissionConf;
                String storageDesc;
                // The assignment inside the condition calls getDescription only once. Both a
                // missing config and a null description fall through to the built-in text.
                if (permissionConf == null || (storageDesc = permissionConf.getDescription()) == null) {
                    storageDesc = "\u6211\u4eec\u9700\u8981\u60a8\u7684\u201c\u5b58\u50a8\u201d\u6743\u9650\uff0c\u4ee5\u4fbf\u4e3a\u60a8\u63d0\u4f9b\u8bc6\u522b\u672c\u5730\u76f8\u518c\u4e2d\u4e8c\u7ef4\u7801\u56fe\u7247\u7684\u529f\u80fd";
                }
                // buildUsageScene is called with null when no storage permission config is set.
                activity.requestPermission(activity.buildUsageScene(permissionConf), storageDesc,
                        "android.permission.WRITE_EXTERNAL_STORAGE", new OpenAlbumListener(activity));
            }
        }
    NBSActionInstrumentation.onClickEventExit();
    }
}
