/*
 * Forwards a click to the click listener stored on the pager adapter, passing the image view it
 * was built with rather than the clicked view. The click is wrapped in instrumentation enter and
 * exit calls and is reported to auto-tracking before it is forwarded.
 */
package app.preview.save;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.image.originalimageview.bigimageviewer.view.BigImageView;

@NBSInstrumented
public class AdapterClickForwarder implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OriginalImagePager.MediaPagerAdapter adapter;
    public final BigImageView view;

    public AdapterClickForwarder(OriginalImagePager.MediaPagerAdapter mediaPagerAdapter, BigImageView bigImageView) {
        this.adapter = mediaPagerAdapter;
        this.view = bigImageView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        // A supported proxy result means the call was handled elsewhere. The exit call still runs
        // here, so every enter call is paired with an exit.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1035, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The listener is read at click time, so one set on the adapter later is still used. A
        // null listener means nothing happens.
        View.OnClickListener onClickListener = this.adapter.clickListener;
        if (onClickListener != null) {
            onClickListener.onClick(this.view);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
