/*
 * Spaces the items of a RecyclerView driven by a GridLayoutManager. getItemOffsets splits the
 * horizontal spacing evenly across the columns and adds bottomSpacing under every row except the
 * last, which isLastRow finds by comparing an item's span-group index with the row count worked
 * out from the item count.
 */
package com.ralsavex.base.page;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int spacing;
    /**
     * Starts equal to spacing; it is public, so callers can give rows a different vertical gap.
     */
    public int bottomSpacing;

    public GridItemDecoration(int spacing) {
        this.spacing = spacing;
        this.bottomSpacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 228,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        int leftSpace = spacing;
        int bottomSpace = bottomSpacing;
        int childPosition = parent.getChildAdapterPosition(view);
        // The cast requires a GridLayoutManager; any other layout manager throws here.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // The column comes from the position alone, so the arithmetic ignores span sizes other
        // than one.
        int column = childPosition % spanCount;
        // 将间距按列平均分配到每个item的左右两侧
        outRect.left = column * leftSpace / spanCount;
        // Example with spacing 30 and 3 columns: column 0 gets left 0 and right 20, column 1 gets
        // 10 and 10, column 2 gets 20 and 0, so each inner gap is 30 and the outer edges get none.
        outRect.right = leftSpace - (column + 1) * leftSpace / spanCount;
        // Items in the last row get no bottom offset, so no gap follows the final row.
        if (!isLastRow(parent, childPosition)) {
            outRect.bottom = bottomSpace;
        }
    }

    private boolean isLastRow(@NonNull RecyclerView parent, int childPosition) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, childPosition}, this,
                changeQuickRedirect, false, 227, new Class[]{RecyclerView.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            int spanCount = manager.getSpanCount();
            int itemCount = manager.getItemCount();
            int span = lookup.getSpanGroupIndex(childPosition, spanCount);
            if (spanCount != 0) {
                // Rounds the row count up: 7 items in 3 spans gives 7/3 = 2, and 6 < 7 makes it 3,
                // so position 6 (group index 2) is in the last row.
                int lastSpan = itemCount / spanCount;
                if ((spanCount * lastSpan) < itemCount) {
                    lastSpan++;
                }
                return span == lastSpan - 1;
            }
        }
        // Non-grid layout managers and a span count of zero are treated as not the last row.
        return false;
    }
}
