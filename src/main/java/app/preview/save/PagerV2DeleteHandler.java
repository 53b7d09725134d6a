/*
 * Handles the answer to a delete dialog for the second local media pager. On event code 1002 it
 * passes the media list without the current page, together with that page's index, to the pager's
 * refresh listener.
 */
package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalMediaPagerV2;

import java.util.ArrayList;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class PagerV2DeleteHandler extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LocalMediaPagerV2 pagerV2;

    public PagerV2DeleteHandler(LocalMediaPagerV2 localMediaPagerV2) {
        this.pagerV2 = localMediaPagerV2;
    }

    @Override // app.uilib.dialog.subscriber.DialogSubscriber
    public void handleEvent(DialogCallbackEntity dialogCallbackEntity) {
        if (PatchProxy.proxy(new Object[]{dialogCallbackEntity}, this, changeQuickRedirect, false, 784, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported || dialogCallbackEntity.code != 1002) {
            return;
        }
        LocalMediaPagerV2 localMediaPagerV2 = this.pagerV2;
        // Bails out when the view pager or the media list is missing, or when the current index is
        // beyond the list.
        if (localMediaPagerV2.viewPager == null || localMediaPagerV2.media == null || localMediaPagerV2.viewPager.getCurrentItem() >= this.pagerV2.media.size()) {
            return;
        }
        int currentItem = this.pagerV2.viewPager.getCurrentItem();
        if (currentItem < 0 || currentItem >= this.pagerV2.media.size()) {
            return;
        }
        // Every item except the one currently shown.
        ArrayList remaining = new ArrayList();
        for (int i = 0; i < this.pagerV2.media.size(); i++) {
            if (i != currentItem) {
                remaining.add(this.pagerV2.media.get(i));
            }
        }
        LocalMediaPagerV2.RefreshListener refreshListener = this.pagerV2.refreshListener;
        if (refreshListener != null) {
            // Unlike the first pager's handler, this one passes the raw media items straight to
            // the listener, with no cast and no content conversion. A null listener means nothing
            // is reported.
            refreshListener.onItemRemoved(remaining, currentItem);
        }
    }
}
