/*
 * Mirrors Fresco's loading progress into a ProgressWheel view. It does not draw progress itself;
 * each drawable level change becomes a sweep angle and a percent label on the wheel.
 */
package app.preview.save;

import com.facebook.drawee.drawable.ProgressBarDrawable;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.preview.LocalMediaPagerV2;
import com.ralsavex.uilib.common.ProgressWheel;

@SuppressWarnings("Convert2Lambda")
public class ProgressWheelDrawable extends ProgressBarDrawable {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final ProgressWheel progressWheel;

	public ProgressWheelDrawable(LocalMediaPagerV2.MediaPagerAdapterV2 adapter, ProgressWheel progressWheel) {
		this.progressWheel = progressWheel;
	}

	@Override
	public boolean onLevelChange(int level) {
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(level)}, this, changeQuickRedirect, false, 807, new Class[]{int.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			return (boolean) proxyResult.result;
		}
		// Drawable levels run from 0 to 10000. For example, level 5000 gives (5000 / 10000.0) *
		// 360 = 180 degrees, and the label shows 5000 / 100 = "50%". Integer division truncates,
		// so 9999 shows "99%".
		progressWheel.setProgress((int) ((level / 10000.0) * 360.0));
		final String progress = String.valueOf(level / 100);
		progressWheel.setText(progress + "%");
		// Returning true reports that the drawable's state changed.
		return true;
	}
}
