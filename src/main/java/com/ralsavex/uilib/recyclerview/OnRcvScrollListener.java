/*
 * Tracks the last visible adapter position while a RecyclerView scrolls, and logs a load-more
 * event when scrolling stops near the end of the list. onScrolled works out the layout manager
 * type once and caches it, then updates lastVisiblePosition; for staggered grids it takes the
 * maximum of the per-span last positions. onScrollStateChanged records the new state and compares
 * against the position saved by the latest onScrolled, so the check depends on onScrolled having
 * run first.
 */
package com.ralsavex.uilib.recyclerview;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.util.LogUtil;

public class OnRcvScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Redirect hook shared by all PatchProxy calls in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

        //最后一个可见项的位置
        public int lastVisiblePosition;
        //当前滑动状态
        public int scrollState = RecyclerView.SCROLL_STATE_IDLE;
        //当前LayoutManager类型
        public LAYOUT_MANAGER_TYPE layoutManagerType;
        //每一列最后一个可见项的位置
        public int[] lastPositions;

        public OnRcvScrollListener() {
            getClass().getSimpleName();
        }

        public enum LAYOUT_MANAGER_TYPE {
            LINEAR,
            GRID,
            STAGGERED_GRID;

            public static ChangeQuickRedirect changeQuickRedirect;
        }


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 12544, new Class[]{RecyclerView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrollStateChanged(recyclerView, newState);
            scrollState = newState;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            int visibleItemCount = layoutManager.getChildCount();
            int totalItemCount = layoutManager.getItemCount();
            // Fires only when at least one child is laid out, the list is idle, and the last
            // visible item is within the final two. Example: with 20 items, position 18 or 19
            // triggers it and 17 does not.
            if(visibleItemCount > 0 &&
                    (scrollState == RecyclerView.SCROLL_STATE_IDLE)&& ( lastVisiblePosition >= totalItemCount - 2 ) ) {
                //加载更多
                LogUtil.log("OnRcvScrollListener is loading more");
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 12543, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            super.onScrolled(recyclerView, dx, dy);

            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            if (layoutManagerType == null) {
                // Grid is tested before linear because GridLayoutManager extends
                // LinearLayoutManager; the other order would type grids as LINEAR.
                if (layoutManager instanceof GridLayoutManager) {
                    layoutManagerType = LAYOUT_MANAGER_TYPE.GRID;
                } else if (layoutManager instanceof LinearLayoutManager) {
                    layoutManagerType = LAYOUT_MANAGER_TYPE.LINEAR;
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    layoutManagerType = LAYOUT_MANAGER_TYPE.STAGGERED_GRID;
                } else {
                    throw new RuntimeException(
                            "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
                }
            }
            switch (layoutManagerType) {
                case LINEAR:
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case GRID:
                    lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                    break;
                case STAGGERED_GRID:
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    if (lastPositions == null) {
                        lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    }
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                    // Example: per-span last positions [7, 9, 8] give 9.
                    lastVisiblePosition = findMax(lastPositions);
                    break;
                default:
            }
        }

        //找到数组的最大值,最大的表示加载的最靠后的Item
        private int findMax(int[] lastPositions) {
            // Starts from the first element, so the array must have at least one entry; the span
            // count ensures this here.
            int max = lastPositions[0];
            for (int value : lastPositions) {
                if (value > max) {
                    max = value;
                }
            }
            return max;
        }


}
