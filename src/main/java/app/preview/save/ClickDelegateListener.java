/*
 * Forwards a click to the owner's container view through performClick, after reporting it to the
 * auto-track SDK. NBS instrumentation enter and exit calls wrap both the patched return path and
 * the normal path, so every enter is paired with an exit.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;

@NBSInstrumented
@SuppressWarnings("Convert2Lambda")
public class ClickDelegateListener implements View.OnClickListener {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final VideoController owner;

	public ClickDelegateListener(VideoController owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v);
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 821, new Class[]{View.class}, Void.TYPE).isSupported) {
			NBSActionInstrumentation.onClickEventExit();
			return;
		}
		AutoTrackClick.INSTANCE.autoTrackOnClick(v);


		// With no container, the click is only tracked and nothing else happens.
		if (owner.container != null) {
			owner.container.performClick();
		}
		NBSActionInstrumentation.onClickEventExit();
	}
}
