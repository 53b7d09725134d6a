/*
 * Implements LocalMediaPagerV2.PagerLifecycleListener and keeps a final reference to the
 * LocalMediaViewV2 given at construction.
 */
package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.preview.LocalMediaPagerV2;
import com.ralsavex.base.preview.LocalMediaViewV2;

public class MediaPagerCallback implements LocalMediaPagerV2.PagerLifecycleListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final LocalMediaViewV2 mediaView;

	public MediaPagerCallback(LocalMediaViewV2 mediaView) {
		this.mediaView = mediaView;
	}
}
