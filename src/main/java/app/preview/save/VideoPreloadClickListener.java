/*
 * Starts loading a video for one page of the original image pager when its start button is
 * clicked. The cover image is hidden and the progress wheel is shown reset to zero. The adapter's
 * video load then runs for the stored position, and an analytics event is recorded.
 */
package app.preview.save;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.common.ProgressWheel;

@NBSInstrumented
public class VideoPreloadClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final OriginalImagePager.MediaPagerAdapter adapter;
    public final ImageView imageView;
    /**
     * The page index is fixed when the listener is made, so each page needs its own instance.
     */
    public final int position;
    public final ProgressWheel progressWheel;
    public final View view;

    public VideoPreloadClickListener(OriginalImagePager.MediaPagerAdapter mediaPagerAdapter, ImageView imageView, ProgressWheel progressWheel, int position, View view) {
        this.adapter = mediaPagerAdapter;
        this.imageView = imageView;
        this.progressWheel = progressWheel;
        this.position = position;
        this.view = view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1002, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The views are switched before the load starts, so the wheel is already reset when
        // loading begins.
        this.imageView.setVisibility(View.GONE);
        this.progressWheel.setVisibility(View.VISIBLE);
        this.progressWheel.setProgress(0);
        this.progressWheel.setText("0%");
        // A true flag and the stored page view go to loadVideo. If the proxy handles the call, the
        // direct load is skipped, but the event is still tracked.
        if (!PatchProxy.proxy(new Object[]{this.adapter, new Integer(this.position), (byte) 1, this.view}, null, OriginalImagePager.MediaPagerAdapter.changeQuickRedirect, true, 999, new Class[]{OriginalImagePager.MediaPagerAdapter.class, Integer.TYPE, Boolean.TYPE, View.class}, Void.TYPE).isSupported) {
            this.adapter.loadVideo(this.position, true, this.view);
        }
        AnalyticsUtil.trackEvent("pageVideoPre", "centerStartClick");
        NBSActionInstrumentation.onClickEventExit();
    }
}
