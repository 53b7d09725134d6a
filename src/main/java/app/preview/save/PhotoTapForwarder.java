/*
 * Turns a tap on a zoomable photo into a click on the adapter's click listener, so page taps and
 * clicks share one handler.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaPagerV2;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import app.uilib.image.zoomable.gesture.PhotoViewTapListener;

public class PhotoTapForwarder implements PhotoViewTapListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LocalMediaPagerV2.MediaPagerAdapterV2 adapter;
    public final ExcellentDraweeView view;

    public PhotoTapForwarder(LocalMediaPagerV2.MediaPagerAdapterV2 mediaPagerAdapterV2, ExcellentDraweeView excellentDraweeView) {
        this.adapter = mediaPagerAdapterV2;
        this.view = excellentDraweeView;
    }

    @Override // app.uilib.image.zoomable.gesture.PhotoViewTapListener
    public void onPhotoTap(View view, float x, float y) {
        // The tap coordinates only go to the proxy; the forwarded click does not use where the tap
        // landed.
        if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 796, new Class[]{View.class, Float.TYPE, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        View.OnClickListener onClickListener = this.adapter.clickListener;
        if (onClickListener != null) {
            // The listener receives the stored drawee view rather than the tapped view argument.
            // With no listener set, the tap is dropped.
            onClickListener.onClick(this.view);
        }
    }
}
