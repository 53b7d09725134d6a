/*
 * Handles a dialog result: for code 1002 it builds a copy of the pager's image list without the
 * currently shown page. It passes that copy and the removed index to the refresh listeners: the
 * pager's context when it implements RefreshListener, and the pager's own refreshListener. Both
 * may be called. The pager's list itself is not changed here.
 */
package app.preview.save;

import androidx.viewpager.widget.ViewPager;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.OriginalImagePager;
import com.ralsavex.uilib.vo.MediaVo;

import java.util.ArrayList;
import java.util.List;

public class PageRemoveListener extends DialogSubscriber {
	public static ChangeQuickRedirect changeQuickRedirect;
	public final OriginalImagePager pager;

	public PageRemoveListener(OriginalImagePager pager) {
		this.pager = pager;
	}

	@Override
    public void onDialogCallback(DialogCallbackEntity entity) {
        if (PatchProxy.proxy(new Object[]{entity}, this, changeQuickRedirect, false, 982, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Any code other than 1002 is ignored.
        int req = entity.code;
        if (req == 1002) {
            ViewPager viewPager = pager.viewPager;
            // Returns without notifying anyone if there is no ViewPager or image list, or if the
            // current page index lies past the end of the list.
            if (viewPager == null || pager.images == null || viewPager.getCurrentItem() >= pager.images.size()) {
                return;
            }
            int position = pager.viewPager.getCurrentItem();
            // remove and refresh
            if (position < 0 || position >= pager.images.size()) {
                return;
            }
            // With images [A, B, C] at position 1, newList becomes [A, C] and 1 is reported as the
            // removed position.
            List<MediaVo> newList = new ArrayList<>();
            for (int i = 0; i < pager.images.size(); i++) {
                if (i != position) {
                    newList.add(pager.images.get(i));
                }
            }
            // The context is notified before the pager's own listener.
            if (pager.getContext() instanceof OriginalImagePager.RefreshListener) {
                ((OriginalImagePager.RefreshListener) pager.getContext()).onSelectionChanged(newList, position);
            }
            if (pager.refreshListener != null) {
                pager.refreshListener.onSelectionChanged(newList, position);
            }
        }
    }
}
