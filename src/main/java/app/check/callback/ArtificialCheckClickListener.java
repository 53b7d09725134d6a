/*
 * Single shared click listener that hands each click to the auto-track SDK between instrumentation
 * enter and exit calls. A patch registered on ArtificialCheckFragment can take the call first.
 */
package app.check.callback;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.huntersopentandard.business.check.fragment.ArtificialCheckFragment;

public final class ArtificialCheckClickListener implements View.OnClickListener {
    public static final ArtificialCheckClickListener INSTANCE = new ArtificialCheckClickListener();

    @Override
    public final void onClick(View view) {
        ChangeQuickRedirect changeQuickRedirect = ArtificialCheckFragment.changeQuickRedirect;
        NBSActionInstrumentation.onClickEventEnter(view);
        // The early return also calls onClickEventExit, which keeps enter and exit paired on both
        // paths.
        if (PatchProxy.proxy(new Object[]{view}, null, ArtificialCheckFragment.changeQuickRedirect, true, 2846, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        NBSActionInstrumentation.onClickEventExit();
    }
}
