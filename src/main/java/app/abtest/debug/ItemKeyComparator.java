/*
 * Comparator that ItemListSorter passes to Collections.sort to order ABTestItem lists; the sorter
 * given to the constructor is not kept.
 */
package app.abtest.debug;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.abtest.ABTestItem;

import java.util.Comparator;

/**
 * Orders items by key, case-insensitively, character by character; on an equal prefix the shorter key comes first.
 */
public class ItemKeyComparator implements Comparator {
    /**
     * 快速跳转的patch对象
     */
    public static ChangeQuickRedirect changeQuickRedirect;   public ItemKeyComparator(ItemListSorter
    sorter) {   } @Override public int compare(Object first, Object second) {
        // A hot patch is checked twice, first for the raw Object signature and then for the typed
        // one. Arguments that are not ABTestItem throw ClassCastException, and a null item or null
        // key compares as equal. The result is the raw difference of the first unequal lowercase
        // characters, not just -1 or 1: "Beta" vs "alpha" gives 'b' - 'a' = 1, and "Ab" vs "abc"
        // matches two characters and then gives 2 - 3 = -1.
        Object[] args = new Object[]{first, second}; ChangeQuickRedirect redirect = changeQuickRedirect; Class[] paramTypes = new Class[]{Object.class, Object.class}; Class returnType = Integer.TYPE; PatchProxyResult result = PatchProxy.proxy(args, this, redirect, false, 40, paramTypes, returnType); if(result.isSupported) return ((Integer)result.result).intValue();   ABTestItem item = (ABTestItem) first; ABTestItem other = (ABTestItem) second; PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{item, other}, this, changeQuickRedirect, false, 39, new Class[]{ABTestItem.class, ABTestItem.class}, returnType); if(typedResult.isSupported) return ((Integer)typedResult.result).intValue(); if(item == null || other == null || item.getKey() == null || other.getKey() == null) return 0; String key = item.getKey().toLowerCase(); String otherKey = other.getKey().toLowerCase(); int min = Math.min(key.length(), otherKey.length()); for(int i = 0; i < min; i++) { int diff = key.charAt(i) - otherKey.charAt(i); if(diff != 0) return diff; } return key.length() - otherKey.length();
    }
}
