/*
 * Keeps a reference to a LocalMediaView and serves as a LocalMediaPager dismiss listener; it
 * overrides no methods, so that field is its only state.
 */
package app.preview.save;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.base.preview.LocalMediaPager;
import com.ralsavex.base.preview.LocalMediaView;

public class PreviewPagerListener implements LocalMediaPager.DismissListener {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * View
     */
    public final LocalMediaView view;

    public PreviewPagerListener(LocalMediaView localMediaView) {
        this.view = localMediaView;
    }
}
