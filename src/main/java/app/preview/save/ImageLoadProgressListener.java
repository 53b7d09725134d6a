/*
 * Reacts to the stages of an image load for one pager page, logging each stage and driving one of
 * two progress displays. While the big image view is null or not shown, progress goes to the
 * wheel. Once it is shown, progress goes to the text label instead. On finish, the first case
 * hides the wheel. In the second case the label shows a fixed text and then fades out through a
 * delayed alpha animation whose end listener hides it. Apart from the adapter and the three views
 * passed in, no state is kept.
 */
package app.preview.save;

import android.animation.ObjectAnimator;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.common.ProgressTextView;
import com.ralsavex.uilib.common.ProgressWheel;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;

import java.io.File;

import app.uilib.image.original.viewer.loader.callback.ImageLoadListener;
import app.util.LogUtil;

public class ImageLoadProgressListener implements ImageLoadListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OriginalImagePager.MediaPagerAdapter adapter;
    public final BigImageView imageView;
    public final ProgressTextView progressText;
    public final ProgressWheel progressWheel;

    public ImageLoadProgressListener(OriginalImagePager.MediaPagerAdapter mediaPagerAdapter, BigImageView bigImageView, ProgressTextView progressTextView, ProgressWheel progressWheel) {
        this.adapter = mediaPagerAdapter;
        this.imageView = bigImageView;
        this.progressText = progressTextView;
        this.progressWheel = progressWheel;
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onCacheMiss(File file) {
        // Each callback first offers itself to the proxy and skips its own body when the proxy
        // reports it handled. The cache-miss, cache-hit and success callbacks only log.
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 1007, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onCacheMiss: ");
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onCacheHit(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 1006, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onCacheHit: ");
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onSuccess(File file) {
        if (PatchProxy.proxy(new Object[]{file}, this, changeQuickRedirect, false, 1011, new Class[]{File.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onSuccess() called with: image = [" + file + "]");
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onFail(Exception exc) {
        if (PatchProxy.proxy(new Object[]{exc}, this, changeQuickRedirect, false, 1012, new Class[]{Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onFail() called with: error = [" + exc + "]");
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1010, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onFinish: ");
        BigImageView bigImageView = this.imageView;
        // isShown is false when the view or any ancestor is not visible or the view is detached,
        // so a page that has left the screen hides the wheel instead of touching the label.
        if (bigImageView == null || !bigImageView.isShown()) {
            this.progressWheel.setVisibility(View.GONE);
            return;
        }
        this.progressText.setText("\u5df2\u5b8c\u6210");
        OriginalImagePager.MediaPagerAdapter mediaPagerAdapter = this.adapter;
        ProgressTextView progressTextView = this.progressText;
        // Both proxy checks must report unhandled before the fade is scheduled. If either is
        // handled, the label keeps the finished text and stays visible.
        if (PatchProxy.proxy(new Object[]{mediaPagerAdapter, progressTextView, new Integer(2500)}, null, OriginalImagePager.MediaPagerAdapter.changeQuickRedirect, true, 1001, new Class[]{OriginalImagePager.MediaPagerAdapter.class, View.class, Integer.TYPE}, Void.TYPE).isSupported
                || PatchProxy.proxy(new Object[]{progressTextView, new Integer(2500)}, mediaPagerAdapter, OriginalImagePager.MediaPagerAdapter.changeQuickRedirect, false, 996, new Class[]{View.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Fade the label out after a delay and hide it once the fade ends.
        ObjectAnimator animator = ObjectAnimator.ofFloat(progressTextView, "alpha", 1.0f, 0.0f).setDuration(500L);
        animator.addListener(new HideOnAnimationEndListener(mediaPagerAdapter, progressTextView));
        // The fade starts 2500 ms after start() and lasts 500 ms, so the label is gone about 3
        // seconds after loading finishes.
        animator.setStartDelay(2500);
        animator.start();
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1008, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onStart: ");
    }

    @Override // app.uilib.image.original.viewer.loader.callback.ImageLoadListener
    public void onProgress(int percent) {
        if (PatchProxy.proxy(new Object[]{new Integer(percent)}, this, changeQuickRedirect, false, 1009, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.log(30, "dev: onProgress: " + percent);
        BigImageView bigImageView = this.imageView;
        if (bigImageView == null || !bigImageView.isShown()) {
            // Scales 0–100 onto 0–360, so 25 percent becomes 90 and 50 becomes 180. The int cast
            // truncates any fraction.
            this.progressWheel.setProgress((int) (percent * 3.6f));
            this.progressWheel.setText(percent + "%");
            return;
        }
        // With the image on screen, only the label changes and the wheel is left as it was.
        this.progressText.setText(percent + "%");
    }
}
