/*
 * Drives a progress wheel from an image load callback. Progress sets the wheel's value and its
 * percent text, and both success and failure hide the wheel, each after logging.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.common.ProgressWheel;

import app.uilib.image.original.viewer.loader.callback.ImageLoadCallback;
import app.util.LogUtil;

public class WheelProgressListener implements ImageLoadCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ProgressWheel progressWheel;

    public WheelProgressListener(OriginalImagePager.MediaPagerAdapter mediaPagerAdapter, ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadCallback
    public void onProgress(int percent) {
        // When the proxy handles a progress update, the wheel keeps its previous value.
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 1014, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onProgress: " + percent);
        // Maps 0–100 onto 0–360 and truncates, so 33 percent gives 118.8, which becomes 118.
        this.progressWheel.setProgress((int) (percent * 3.6f));
        this.progressWheel.setText(percent + "%");
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadCallback
    public void onSuccess() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onSuccess: ");
        // Success and failure end the same way, so the wheel is removed whichever way the load
        // ends.
        this.progressWheel.setVisibility(View.GONE);
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadCallback
    public void onFail(Throwable th) {
        if (PatchProxy.proxy(new Object[]{th}, this, changeQuickRedirect, false, 1016, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the message is logged, so a throwable with no message logs as null.
        LogUtil.log(30, "dev: onFail: " + th.getMessage());
        this.progressWheel.setVisibility(View.GONE);
    }
}
