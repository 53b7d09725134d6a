/*
 * Forwards a long press on one pager page to the pager's imageLongClickListener, passing the
 * position fixed at construction. The call is bracketed by NBS instrumentation enter and exit
 * calls.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.base.preview.OriginalImagePager;

@NBSInstrumented
public class PictureLongClickListener implements View.OnLongClickListener {

	public static ChangeQuickRedirect changeQuickRedirect;
	public final OriginalImagePager.MediaPagerAdapter adapter;
	public final int position;

	public PictureLongClickListener(OriginalImagePager.MediaPagerAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(final View view) {
		// Every return path below calls onLongClickEventExit, so each enter is matched by one
		// exit, including the patched path.
		NBSActionInstrumentation.onLongClickEventEnter(view, this);
		PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1003, new Class[]{View.class}, Boolean.TYPE);
		if (proxy.isSupported) {
			boolean booleanValue = ((Boolean) proxy.result).booleanValue();
			NBSActionInstrumentation.onLongClickEventExit();
			return booleanValue;
		}
		// With no listener registered, the long press does nothing besides the instrumentation.
		if (adapter.pager.imageLongClickListener != null) {
			adapter.pager.imageLongClickListener.onImageLongClick(position);
		}
		NBSActionInstrumentation.onLongClickEventExit();
		// False marks the event as not consumed, so Android may still run other long-click
		// handling for the view.
		return false;
	}
}
