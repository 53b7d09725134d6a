/*
 * Turns a tap on the zoomable image into the adapter's ordinary click listener. The tap
 * coordinates are ignored.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaPagerV2;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;

import app.uilib.image.zoomable.gesture.ViewTapCallback;

@SuppressWarnings({"UnnecessaryLocalVariable"})
public class PhotoTapListener implements ViewTapCallback {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final LocalMediaPagerV2.MediaPagerAdapterV2 adapter;
	public final ExcellentDraweeView view;

	public PhotoTapListener(LocalMediaPagerV2.MediaPagerAdapterV2 adapter, ExcellentDraweeView view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void onViewTap(View view, float x, float y) {
		if (PatchProxy.proxy(new Object[]{view, new Float(x), new Float(y)}, this, changeQuickRedirect, false, 797, new Class[]{View.class, float.class, float.class}, Void.TYPE).isSupported) {
			return;
		}
		View.OnClickListener clickListener = adapter.clickListener;
		if (clickListener != null) {
			// this.view is the stored drawee view, not the tapped view parameter that shadows it.
			// The click listener always receives the image view the listener was built for.
			clickListener.onClick(this.view);
		}
	}
}
