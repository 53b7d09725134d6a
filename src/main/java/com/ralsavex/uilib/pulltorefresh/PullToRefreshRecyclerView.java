package com.ralsavex.uilib.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.uilib.swipemenu.SwipeMenuRecyclerView;

/**
 * Pull to refresh over a {@link SwipeMenuRecyclerView}, at its start when it cannot scroll back
 * and at its end when it cannot scroll on.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<SwipeMenuRecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshRecyclerView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected SwipeMenuRecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuRecyclerView recyclerView = new SwipeMenuRecyclerView(context, attrs);
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }
}
