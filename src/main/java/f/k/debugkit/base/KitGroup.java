/*
 * Kit that contains other kits. getItemList fills children from KitRegistry on its first call and
 * returns the same list on later calls.
 */
package f.k.debugkit.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import f.k.debugkit.registry.KitRegistry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Kit的分组类
 */
public class KitGroup extends BaseKit {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final List<BaseKit> children = new ArrayList<>();
    public boolean loaded = false;
    public boolean expanded = false;

    @Override
    public void init(Context context) {
    }

    @NonNull
    public List<BaseKit> getItemList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 14368, new Class[0], List.class);
        if (result.isSupported) {
            return (List) result.result;
        }
        // loaded is set even when nothing was found, so the registry is queried only once per
        // group, and later registry changes are not picked up.
        if (!loaded) {
            // getKitsOf returns null for an unregistered group; such a group has no children.
            Collection<? extends BaseKit> kits = KitRegistry.getKitsOf(this);
            if (kits != null) {
                children.addAll(kits);
            }
            loaded = true;
        }
        // This is the group's own mutable list, so a caller's edits change what later calls
        // return.
        return children;
    }
}
