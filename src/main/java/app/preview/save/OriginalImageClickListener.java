/*
 * Loads the full original image into a big image view on the first click, then sets the view's
 * init type and records an analytics event. Later clicks only go through click tracking.
 */
package app.preview.save;

import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;

@NBSInstrumented
public class OriginalImageClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final BigImageView imageView;
    /**
     * Starts true and is cleared on the first handled click. Nothing sets it back, so each
     * instance loads at most once.
     */
    public boolean clickEnabled;
    public final Uri uri;

    public OriginalImageClickListener(OriginalImagePager.MediaPagerAdapter mediaPagerAdapter, BigImageView bigImageView, Uri uri) {
        this.imageView = bigImageView;
        this.uri = uri;
        this.clickEnabled = true;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1017, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // Only the first click loads the original image.
        if (this.clickEnabled) {
            // Cleared before the load, so a load that fails, including with an out-of-memory
            // error, is not retried by another click.
            this.clickEnabled = false;
            try {
                BigImageView bigImageView = this.imageView;
                Uri uri = this.uri;
                // If the proxy handles the image view's load step, the direct loader call is
                // skipped, but the init type and the event still follow.
                if (!PatchProxy.proxy(new Object[]{uri}, bigImageView, BigImageView.changeQuickRedirect, false, 11486, new Class[]{Uri.class}, Void.TYPE).isSupported) {
                    bigImageView.imageLoader.loadImage(uri, bigImageView.loadCallback);
                }
                this.imageView.setInitType(0);
                AnalyticsUtil.trackEvent("pagePhotoAlbumChoose", "originalImageViewButtonClick");
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
