/*
 * Handles the answer to a delete dialog for the local media pager. For event code 1002 it builds
 * the list of media left after removing the current page. It then reports that list, as plain
 * content strings, together with the removed index to the outer image listener.
 */
package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.base.preview.LocalImagePager;
import com.ralsavex.base.preview.LocalMediaPager;
import com.ralsavex.uilib.vo.MediaVo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.dialog.res.entity.DialogCallbackEntity;
import app.core.widget.dialog.callback.DialogSubscriber;

public class LocalMediaDeleteHandler extends DialogSubscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final LocalMediaPager pager;

    public LocalMediaDeleteHandler(LocalMediaPager localMediaPager) {
        this.pager = localMediaPager;
    }

    @Override // app.uilib.dialog.subscriber.DialogSubscriber
    public void handleEvent(DialogCallbackEntity dialogCallbackEntity) {
        if (PatchProxy.proxy(new Object[]{dialogCallbackEntity}, this, changeQuickRedirect, false, 723, new Class[]{DialogCallbackEntity.class}, Void.TYPE).isSupported || dialogCallbackEntity.code != 1002) {
            return;
        }
        LocalMediaPager localMediaPager = this.pager;
        // Returns quietly when the pager has no view pager or no media list, or when the current
        // index is past the end of the list.
        if (localMediaPager.viewPager == null || localMediaPager.media == null || localMediaPager.viewPager.getCurrentItem() >= this.pager.media.size()) {
            return;
        }
        int currentItem = this.pager.viewPager.getCurrentItem();
        if (currentItem < 0 || currentItem >= this.pager.media.size()) {
            return;
        }
        // Every item except the one currently shown.
        ArrayList remaining = new ArrayList();
        // For media [a, b, c] with page 1 current, remaining becomes [a, c]. The pager's own list
        // is not changed here.
        for (int i = 0; i < this.pager.media.size(); i++) {
            if (i != currentItem) {
                remaining.add(this.pager.media.get(i));
            }
        }
        LocalMediaPager.RefreshListener refreshListener = this.pager.refreshListener;
        if (refreshListener != null) {
            // The refresh listener must be an ImagePagerCallback, otherwise this cast throws
            // ClassCastException.
            LocalImagePager.ImagePagerCallback imagePagerCallback = (LocalImagePager.ImagePagerCallback) refreshListener;
            if (PatchProxy.proxy(new Object[]{remaining, new Integer(currentItem)}, imagePagerCallback, LocalImagePager.ImagePagerCallback.changeQuickRedirect, false, 683, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported || imagePagerCallback.outer.imageListener == null) {
                return;
            }
            ArrayList contents = new ArrayList();
            Iterator it = remaining.iterator();
            while (it.hasNext()) {
                // Each remaining item's content is cast to String, so every entry must hold string
                // content.
                contents.add((String) ((MediaVo) it.next()).getContent());
            }
            imagePagerCallback.outer.imageListener.onItemRemoved(contents, currentItem);
        }
    }
}
