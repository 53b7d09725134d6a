/*
 * Exposes a list of scrollable children as ViewPager pages through the inner
 * FragmentStatePagerAdapter, which reads the list by reference, so the count and the pages follow
 * later changes to it.
 */
package com.ralsavex.uilib.homescroll;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class RecyclerViewPagerWrapper<T extends ScrollableChild> {
    private List<T> items;

    public RecyclerViewPagerWrapper(List<T> items) {
        this.items = items;
    }

    public class ViewPagerAdapter extends FragmentStatePagerAdapter {
        RecyclerViewPagerWrapper wrapper;

        protected ViewPagerAdapter(FragmentManager fm) {
            super(fm);
            // Holds the enclosing wrapper so the adapter reads its list.
            wrapper = RecyclerViewPagerWrapper.this;
        }

        @Override
        public int getCount() {
            return wrapper.items.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Each item must also be a Fragment, or this cast throws ClassCastException.
            return (Fragment) wrapper.items.get(position);
        }
    }
}
