/*
 * Supplies a SimpleBgView through getView and keeps it in step with horizontal scrolling. attach
 * creates that view, tied to the content view through a weak reference, and returns this; onScroll
 * then shows or hides it by the reported scrollX and, when the view also implements
 * ScrollListener, forwards the offset and redraws it.
 */
package app.slideback.view;

import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.lib.slideback.impl.SimpleBgView;

import app.slideback.api.ScrollListener;
import app.slideback.api.ViewProvider;

import java.lang.ref.WeakReference;

public class SlideBackView implements ViewProvider, ScrollListener {
    //redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    public View view;

    @Override
    public View getView() {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5248, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return view;
    }

    @Override
    public ViewProvider attach(Context context, View contentView) {
        //redirect
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, contentView}, this, changeQuickRedirect, false, 5247, new Class[]{Context.class, View.class}, ViewProvider.class);
        if (result.isSupported) {
            return (ViewProvider) result.result;
        }
        SimpleBgView bgView = new SimpleBgView(context);
        // A supported PatchProxy result for bgView replaces the whole object; otherwise
        // contentView is held only through a WeakReference, so bgView does not keep it from being
        // collected.
        PatchProxyResult bgResult = PatchProxy.proxy(new Object[]{contentView}, bgView, SimpleBgView.changeQuickRedirect, false, 5240, new Class[]{View.class}, SimpleBgView.class);
        if (bgResult.isSupported) {
            bgView = (SimpleBgView) bgResult.result;
        } else {
            bgView.contentViewRef = new WeakReference<>(contentView);
        }
        view = bgView;
        return this;
    }

    @Override
    public void onScroll(View targetView, int scrollX, int scrollY) {
        //redirect
        if (PatchProxy.proxy(new Object[]{targetView, new Integer(scrollX), new Integer(scrollY)}, this, changeQuickRedirect, false, 5249, new Class[]{View.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        if (view != null) {
            // Negative scrollX means the content has moved right, so the view is VISIBLE only
            // then: -200 shows it, while 0 or any positive value makes it GONE.
            view.setVisibility(scrollX >= 0 ? View.GONE : View.VISIBLE);
        }

        if (view == null || !(view instanceof ScrollListener)) {
            return;
        }
        ((ScrollListener) view).onScroll(targetView, scrollX, scrollY);
        view.invalidate();
    }
}
