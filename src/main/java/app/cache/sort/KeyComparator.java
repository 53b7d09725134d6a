/*
 * Sorts PermissionSpec objects by permission value, letting a supported PatchProxy redirect answer
 * first, otherwise using Kotlin's compareValues.
 */
package app.cache.sort;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.permission2.PermissionSpec;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

/**
 * Orders {@link PermissionSpec} entries by their permission value.
 */
public final class KeyComparator<T> implements Comparator {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final int compare(Object first, Object second) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{first, second}, this, changeQuickRedirect, false, 6755, new Class[]{Object.class, Object.class}, Integer.TYPE);
        // A supported proxy result skips the comparison and its boxed Integer is returned unboxed.
        if (proxy.isSupported) {
            return (int) ((Integer) proxy.result);
        }
        // Both casts throw ClassCastException for non-PermissionSpec input; compareValues ranks a
        // null permission below any non-null one.
        return ComparisonsKt.compareValues(((PermissionSpec) first).getPermission(), ((PermissionSpec) second).getPermission());
    }
}
