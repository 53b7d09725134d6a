/*
 * Named node that holds a view weakly and links to neighbouring nodes through prev and next.
 * Lookups compare nodes by name.
 */
package app.slideback.view;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;

/**
 * view节点
 * 
 */
public class ViewNode {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Held weakly so the node does not keep the view alive. getView returns null once the view is
     * collected, or when no reference was ever set.
     */
    public WeakReference<View> viewRef;
    public ViewNode prev;
    public ViewNode next;
    public String name;

    public View getView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5264, new Class[0], View.class);
        if (result.isSupported) {
            return (View) result.result;
        }
        return viewRef == null ? null : viewRef.get();
    }

    public boolean matchesName(String name) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{name}, this, changeQuickRedirect, false, 5265, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // A null argument never matches, even when this node's own name is also null.
        return name != null && name.equals(this.name);
    }
}
