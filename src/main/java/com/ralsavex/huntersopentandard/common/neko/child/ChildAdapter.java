package com.ralsavex.huntersopentandard.common.neko.child;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base for the section adapters of a parent adapter. The defaults give one span, no offsets, no
 * ranges and no drawing.
 */
public abstract class ChildAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    /**
     * 获取
     *
     * @see GridLayoutManager.SpanSizeLookup
     */
    public int getSpanSize(int position) {
        // Each item takes one span unless overridden.
        return 1;
    }

    /**
     * 应用偏移值
     */
    public void applyItemOffsets(Rect outRect, int position) {
    }

    /**
     * 获取涉及 item range,绘制的时候在 canvas 里使用，以方便编写计算逻辑
     */
    public List<int[]> getItemRanges() {
        // Null means the adapter declares no ranges.
        return null;
    }

    /**
     * {viewType, max} pairs that raise the parent's recycled-view pool for this adapter's types;
     * null for none.
     */
    public List<int[]> getMaxRecycledViews() {
        return null;
    }

    /**
     * 回收 item
     */
    public void onItemRecycled(int position) {

    }

    /**
     * 绘制背景
     */
    public void onDrawItemDecoration(Canvas c, int position, View view) {
    }

    /**
     * 如果需要绘制背景，则通过重写该方法设置为背景
     *
     * @see RecyclerView.ItemDecoration#getItemOffsets(Rect, View, RecyclerView, RecyclerView.State)
     */
    public void decorateItem(Rect outRect, int position, View view) {
    }

}
