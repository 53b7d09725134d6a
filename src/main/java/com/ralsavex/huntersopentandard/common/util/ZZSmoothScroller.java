/*
 * A RecyclerView smooth scroller that stops with the target item aligned to the start edge on both
 * axes, because -1 is LinearSmoothScroller's SNAP_TO_START.
 */
package com.ralsavex.huntersopentandard.common.util;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class ZZSmoothScroller extends LinearSmoothScroller {
    protected ZZSmoothScroller(Context context) {
        super(context);
    }

    @Override
    protected int getVerticalSnapPreference() {
        return -1;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return -1;
    }
}
