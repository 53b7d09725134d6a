/*
 * A RecyclerView that works only with a GridLayoutManager and gives each child a grid row and
 * column for GridLayoutAnimationController. RecyclerView does not provide these, so a grid layout
 * animation would otherwise not get them. Any other layout manager is refused when it is set.
 */
package com.ralsavex.huntersopentandard.common.media.selectpicture.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.GridLayoutAnimationController;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.uilib.common.ZZRecyclerView;

public class GridAnimationRecyclerView extends ZZRecyclerView {

    public GridAnimationRecyclerView(Context context){
        super(context);
    }

    public GridAnimationRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridAnimationRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void attachLayoutAnimationParameters(View child,
                                                   ViewGroup.LayoutParams params, int index, int count) {
        // Without an adapter or a grid manager, the default per-index parameters are used.
        if (this.getAdapter()!=null && getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutAnimationController.AnimationParameters animationParams =
                    (GridLayoutAnimationController.AnimationParameters) params.layoutAnimationParameters;
            // An existing parameter object on the child is reused and overwritten.
            if (animationParams == null) {
                // If there are no animation parameters, create new once and attach them to
                // the LayoutParams.
                animationParams = new GridLayoutAnimationController.AnimationParameters();
                params.layoutAnimationParameters = animationParams;
            }
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            int columns = grid.getSpanCount();
            animationParams.count = count;
            animationParams.index = index;
            animationParams.columnsCount = columns;
            // The row count uses integer division, and positions are counted back from the last
            // child so that it lands in the last row and column; for example, with count 6 and 3
            // columns, index 4 gets inverted 1, column 1, row 1, and index 0 gets column 0, row 0.
            animationParams.rowsCount = count / columns;
            final int invertedIndex = count - 1 - index;
            animationParams.column = columns - 1 - (invertedIndex % columns);
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns;
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count);
        }
    }

    /**
     * Set the layout manager to the recycler
     */
    @Override
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        // A null layout manager also fails this check and throws.
        if (!(layout instanceof GridLayoutManager))
            throw new ClassCastException("You should only use a GridLayoutManager with GridAnimationRecyclerView.");
        super.setLayoutManager(layout);
    }
}
