/*
 * Reacts to BigImageView's progress callback by making the supplied progress bar visible. Making
 * the bar visible is the only action of this listener.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.common.ZZProgressBar;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;

public class ProgressVisibilityListener implements BigImageView.ProgressListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ZZProgressBar progressBar;

	/**
	 * Only the progress bar is kept from the constructor arguments.
	 */
	public ProgressVisibilityListener(OriginalImagePager.MediaPagerAdapter adapter, ZZProgressBar progressBar) {
		this.progressBar = progressBar;
	}

	@Override
	public void onShowProgress() {
		// A patched version, when present, runs in place of the visibility change.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1004, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// This listener only ever shows the bar and never hides it.
		this.progressBar.setVisibility(View.VISIBLE);
	}
}
