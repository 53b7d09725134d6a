/*
 * A PagerAdapter base that keeps pages the pager removes and hands them back to getView for reuse,
 * keyed by view type. Subclasses implement getView and may override the type methods. The page
 * View itself serves as the key object, so isViewFromObject is an identity check.
 */
package com.ralsavex.huntersopentandard.common.ui.carousel;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * 按 view 类型回收并复用页面 View 的 PagerAdapter
 */

public abstract class RecyclingPagerAdapter extends PagerAdapter {
    private final ViewRecycler viewRecycler;
    public RecyclingPagerAdapter() {
        this(new ViewRecycler());
    }
    RecyclingPagerAdapter(ViewRecycler viewRecycler) {
        this.viewRecycler = viewRecycler;
        // This runs during construction, before subclass fields are assigned, so an override of
        // getViewTypeCount must not depend on them.
        this.viewRecycler.setViewTypeCount(getViewTypeCount());
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        int viewType = getItemViewType(position);
        /*类型为 -1 的 View 不参与回收*/
        if (viewType != -1) {
            viewRecycler.addScrapView(view, position, viewType);
        }
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View view = null;
        int viewType = getItemViewType(position);
        if (viewType != -1) {
            // getView receives null when the type is -1 or the recycler has nothing for it, and
            // must then create a new view.
            view = viewRecycler.getScrapView(position, viewType);
        }
        view = getView(position, view, container);
        container.addView(view);
        return view;
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void notifyDataSetChanged() {
        // The recycler's active views are scrapped before the base class notifies the pager of the
        // change.
        viewRecycler.scrapActiveViews();
        super.notifyDataSetChanged();
    }

    /**
     * Return the number of view types that will be used.
     *
     * @return The number of view types.
     */
    public int getViewTypeCount() {
        return 1;
    }

    public int getItemViewType(int position) {
        return 0;
    }

    /**
     * 创建或复用页面 View，convertView 为回收的 View，可能为 null
     *
     * @see PagerAdapter#instantiateItem(ViewGroup, int)
     */
    public abstract View getView(int position, View convertView, ViewGroup container);

}
