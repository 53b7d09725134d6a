/*
 * Follows the same click flow as the original image pager's start listener, but for the local
 * media pager. It hides the cover, shows and resets the wheel, loads the video item at the stored
 * position and records the start-click event.
 */
package app.preview.save;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.autotrack.sdk.AutoTrackClick;
import com.ralsavex.base.preview.LocalMediaPager;
import com.ralsavex.uilib.common.ProgressWheel;

@NBSInstrumented
public class VideoStartClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LocalMediaPager.MediaPagerAdapter adapter;
    public final ImageView imageView;
    /**
     * The page index is captured at creation and is not updated if the adapter's pages shift.
     */
    public final int position;
    public final ProgressWheel progressWheel;

    public VideoStartClickListener(LocalMediaPager.MediaPagerAdapter mediaPagerAdapter, ImageView imageView, ProgressWheel progressWheel, int i) {
        this.adapter = mediaPagerAdapter;
        this.imageView = imageView;
        this.progressWheel = progressWheel;
        this.position = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 740, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        AutoTrackClick.INSTANCE.autoTrackOnClick(view);
        // The wheel is reset to 0 and 0% before loading, so a reused wheel does not show a
        // previous page's progress.
        this.imageView.setVisibility(View.GONE);
        this.progressWheel.setVisibility(View.VISIBLE);
        this.progressWheel.setProgress(0);
        this.progressWheel.setText("0%");
        LocalMediaPager.MediaPagerAdapter mediaPagerAdapter = this.adapter;
        int i = this.position;
        // Loads with the flag set to true and passes no page view, unlike the original image
        // pager's call. If the proxy handles the call, the load is skipped, but the analytics
        // event is still recorded.
        if (!PatchProxy.proxy(new Object[]{mediaPagerAdapter, new Integer(i), (byte) 1}, null, LocalMediaPager.MediaPagerAdapter.changeQuickRedirect, true, 738, new Class[]{LocalMediaPager.MediaPagerAdapter.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            mediaPagerAdapter.loadVideoItem(i, true);
        }
        AnalyticsUtil.trackEvent("pageVideoPre", "centerStartClick");
        NBSActionInstrumentation.onClickEventExit();
    }
}
