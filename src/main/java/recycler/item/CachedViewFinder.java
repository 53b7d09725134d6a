/*
 * Finds child views of root by id and keeps them in a SparseArray that is created on first use.
 * Later findView calls with the same id then reuse the stored view instead of searching the
 * hierarchy again.
 */
package recycler.item;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CachedViewFinder {

    public static ChangeQuickRedirect changeQuickRedirect;

    public View root;

    public CachedViewFinder(@NonNull View root) {
        this.root = root;
    }

    public SparseArray<View> views;

    public <V extends View> V findView(@IdRes int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false, 503, new Class[]{Integer.TYPE}, View.class);
        if (result.isSupported) {
            return (V) result.result;
        }

        if (views == null) views = new SparseArray<>();
        View v = views.get(id);
        // A null result is stored as null, so an id that is missing is searched again on every
        // call. The cast to V is unchecked, so asking for the wrong type fails at the caller's
        // assignment, not here.
        if (v == null) {
            v = root.findViewById(id);
            views.put(id, v);
        }
        return (V) v;
    }
}
