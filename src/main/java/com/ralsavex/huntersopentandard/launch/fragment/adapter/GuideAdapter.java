/*
 * Feeds a list of fragments to a ViewPager: getItem returns the fragment at the page index and
 * getCount returns the list size, each first deferring to the patch proxy.
 */
package com.ralsavex.huntersopentandard.launch.fragment.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public class GuideAdapter extends FragmentStatePagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Same list object the caller passed in, not a copy, so changing it afterwards changes what
     * getItem and getCount return.
     */
    public List<Fragment> fragments;

    public GuideAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4353, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxy.isSupported) {
            return (Fragment) proxy.result;
        }
        // Positions come from the pager in the range 0 to getCount() minus 1, so an index outside
        // the list would throw.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4354, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // A null list yields zero pages, so the pager has no position to request.
        return fragments != null ? fragments.size() : 0;
    }
}
