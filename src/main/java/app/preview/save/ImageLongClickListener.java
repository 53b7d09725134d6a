/*
 * Turns a long press on a pager image into a call to the pager's long-click listener, with the
 * page position fixed when the listener was built. It returns true on the normal path, which tells
 * Android the long press was consumed. A patched result is returned as is. Instrumentation exit
 * runs on both paths.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.preview.LocalMediaPagerV2;

import app.image.listener.ImagePagerListener;

@NBSInstrumented
@SuppressWarnings({"UnnecessaryLocalVariable", "Convert2Lambda"})
public class ImageLongClickListener implements View.OnLongClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final LocalMediaPagerV2.MediaPagerAdapterV2 adapter;
	public final int position;

	public ImageLongClickListener(LocalMediaPagerV2.MediaPagerAdapterV2 adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View view) {
		NBSActionInstrumentation.onLongClickEventEnter(view, this);
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 798, new Class[]{View.class}, Boolean.TYPE);
		if (proxyResult.isSupported) {
			boolean proxiedResult = (boolean) proxyResult.result;
			NBSActionInstrumentation.onLongClickEventExit();
			return proxiedResult;
		}
		// The listener is read at each press, not at construction, so one set on the pager later
		// still takes effect. A null listener only consumes the press.
		ImagePagerListener pagerListener = adapter.pager.longClickListener;
		if (pagerListener != null) {
			pagerListener.onImageLongClick(position);
		}
		NBSActionInstrumentation.onLongClickEventExit();
		return true;
	}
}
