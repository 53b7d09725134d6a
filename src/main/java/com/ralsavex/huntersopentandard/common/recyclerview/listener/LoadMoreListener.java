/*
 * A scroll listener that calls onLoadMore each time scrolling stops while the adapter's final item
 * is the layout's last attached child.
 */
package com.ralsavex.huntersopentandard.common.recyclerview.listener;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview加载更多监听
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE && recyclerView.getLayoutManager() != null) {
            View lastVisibleItemView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
            // With 20 items, a last child at adapter position 19 triggers a load. Nothing here
            // blocks a second call on the next idle stop at the end.
            if (lastVisibleItemView != null && recyclerView.getAdapter() != null && recyclerView.getChildAdapterPosition(lastVisibleItemView) == recyclerView.getAdapter().getItemCount() - 1) {
                onLoadMore();
            }
        }
        super.onScrollStateChanged(recyclerView, newState);
    }

    public abstract void onLoadMore();
}
