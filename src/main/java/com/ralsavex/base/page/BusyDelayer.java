package com.ralsavex.base.page;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows the busy dialog of a page only when the busy state lasts longer than a short delay, so
 * quick work does not flash it.
 */
public class BusyDelayer {

	/**
	 * 忙等延迟显示的时间(毫秒)
	 */
	private static final long BUSY_DELAY_MILLIS = 500;

	public final BaseActivity activity;

	private final Handler handler = new Handler(Looper.getMainLooper());

	private Runnable pending;

	public BusyDelayer(BaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new schedule replaces a pending one.
	 */
	public void scheduleBusy(final boolean canCancel) {
		cancelBusy();
		pending = new Runnable() {
			@Override
			public void run() {
				pending = null;
				activity.setOnBusy(true, canCancel);
			}
		};
		handler.postDelayed(pending, BUSY_DELAY_MILLIS);
	}

	/**
	 * Drops a pending show; a dialog already shown stays.
	 */
	public void cancelBusy() {
		if (pending != null) {
			handler.removeCallbacks(pending);
			pending = null;
		}
	}
}
