package com.ralsavex.uilib.swipemenu;

import android.content.Context;
import android.util.AttributeSet;

import com.ralsavex.uilib.common.BaseRecyclerView;

import app.uilib.recycler.IFooterCreator;

/**
 * The list of the pull-to-refresh pages: a {@link BaseRecyclerView} with headers and footers that
 * can take a load-more footer.
 */
public class SwipeMenuRecyclerView extends BaseRecyclerView implements IFooterCreator {

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
