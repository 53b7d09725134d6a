/*
 * An item decoration for a RecyclerView whose adapter is a ParentAdapter. For each item view it
 * turns the parent position into the owning ChildAdapter and that adapter's local position. It
 * then passes offsets (applyItemOffsets, then decorateItem) and drawing (onDrawItemDecoration) to
 * that child. Until a ParentAdapter has been seen, both methods fall back to the default
 * ItemDecoration behaviour.
 */
package com.ralsavex.huntersopentandard.common.neko;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.common.neko.child.ChildAdapter;
import com.ralsavex.huntersopentandard.common.neko.parent.ParentAdapter;

public class DefaultDecoration extends RecyclerView.ItemDecoration {
    /**
     * Updated on every call whose adapter is a ParentAdapter; once set, it stays set even if a
     * later call sees another adapter type.
     */
    private ParentAdapter parentAdapter;


    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() instanceof ParentAdapter) {
            parentAdapter = (ParentAdapter) parent.getAdapter();
        }
        if (parentAdapter == null) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int adapterPosition = parent.getChildAdapterPosition(view);
        int viewType = parent.getAdapter().getItemViewType(adapterPosition);
        // The parent's view type carries the index of the child adapter, which ViewTypeCodec
        // extracts.
        int adapterIndex = ParentAdapter.ViewTypeCodec.getAdapterIndex(viewType);
        // The position within that child adapter, as applyItemOffsets and decorateItem expect.
        int childPosition = parentAdapter.getChildPosition(adapterPosition);
        ChildAdapter childAdapter = parentAdapter.getChildAdapter(adapterIndex);
        if (childAdapter != null) {
            childAdapter.applyItemOffsets(outRect, childPosition);
            childAdapter.decorateItem(outRect, childPosition, view);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() instanceof ParentAdapter) {
            parentAdapter = (ParentAdapter) parent.getAdapter();
        }
        if (parentAdapter == null) {
            super.onDraw(c, parent, state);
            return;
        }
        int childCount = parent.getChildCount();
        int parentCount = parentAdapter.getItemCount();
        // getChildAt covers only attached views, so this draws the visible items; the loop is
        // bounded by both counts.
        for (int i = 0; i < childCount && i < parentCount; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            int viewType = parent.getAdapter().getItemViewType(adapterPosition);
            int adapterIndex = ParentAdapter.ViewTypeCodec.getAdapterIndex(viewType);
            int childPosition = parentAdapter.getChildPosition(adapterPosition);
            ChildAdapter childAdapter = parentAdapter.getChildAdapter(adapterIndex);
            if (childAdapter != null) {
                childAdapter.onDrawItemDecoration(c, childPosition, child);
            }
        }
    }
}
