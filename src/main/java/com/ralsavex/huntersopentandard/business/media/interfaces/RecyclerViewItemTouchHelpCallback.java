/*
 * Supplies ItemTouchHelper with the drag and swipe directions a RecyclerView allows, chosen from
 * its layout manager, while keeping long-press drag and swipe gestures off and reporting that no
 * item moved. Each overriding method except the two enable switches first hands its arguments and
 * a fixed method id to the Robust PatchProxy. When the proxy result is supported, that result is
 * returned and the body below it is skipped.
 */
package com.ralsavex.huntersopentandard.business.media.interfaces;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class RecyclerViewItemTouchHelpCallback extends ItemTouchHelper.Callback {

    /**
     * Static, so all instances share it; it is passed with the method id to every PatchProxy.proxy
     * call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     *返回可以滑动的方向
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {

        // A supported result is cast to Integer, so it must carry the complete flag mask that
        // would otherwise be built below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder},this,changeQuickRedirect,false,3937,new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class},Integer.TYPE);
        if (result.isSupported){
            return (Integer) result.result;
        }
        // 上下左右的拖拽
        final int dragFlags;
        // 侧滑的方向
        final int swipeFlags;
        // GridLayoutManager extends LinearLayoutManager, so the grid test must come first;
        // otherwise a grid would fall into the list branch and lose two of its four drag
        // directions. A grid may drag in all four directions but never swipe.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        }
        // 如果是列表类型的RecyclerView
        else if (layoutManager instanceof LinearLayoutManager) {
            // A list drags along its own axis and swipes across it: a vertical list drags UP|DOWN
            // and swipes LEFT|RIGHT, and a horizontal list does the reverse. Any other orientation
            // or layout manager gets 0 for both, so no movement is allowed.
            final int linearOrientation = ((LinearLayoutManager) layoutManager).getOrientation();
             if (linearOrientation == LinearLayoutManager.HORIZONTAL) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
                swipeFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else if (linearOrientation == LinearLayoutManager.VERTICAL) {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else {
                swipeFlags = 0;
                dragFlags = 0;
            }
        } else {
            swipeFlags = 0;
            dragFlags = 0;
        }
        // makeMovementFlags packs both masks into the single int ItemTouchHelper expects, with
        // drag and swipe held in separate action-state fields.
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    /**
     * 当Item被拖拽的时候被回调
     * @param srcPosition    拖拽的item的position
     * @param targetPosition 目的地的position
     */
    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int srcPosition, RecyclerView.ViewHolder target, int targetPosition, int x, int y) {

        // ItemTouchHelper calls onMoved only after onMove returns true. The super call keeps the
        // library's default handling.
        if (PatchProxy.proxy(new Object[]{recyclerView, viewHolder, new Integer(srcPosition), target, new Integer(targetPosition), new Integer(x), new Integer(y)},this,changeQuickRedirect,false,3936,new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, Integer.TYPE, RecyclerView.ViewHolder.class, Integer.TYPE, Integer.TYPE, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        //如果想对拖拽做对应的处理，这里是个很好的时机
        super.onMoved(recyclerView, viewHolder, srcPosition, target, targetPosition, x, y);
    }

    /**
     * 当选择的Item有变化的时候会被回调
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(actionState)},this,changeQuickRedirect,false,3935,new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    /**
     * 控制是否可以拖拽
     */
    @Override
    public boolean isLongPressDragEnabled() {
        // With this false, a long press never starts a drag. A drag can begin only through
        // ItemTouchHelper.startDrag.
        return false;
    }

    /**
     * 滑动删除是否可用
     */
    @Override
    public boolean isItemViewSwipeEnabled() {
        // With this false, touching the item view never starts a swipe, so the swipe flags above
        // apply only to swipes started through startSwipe.
        return false;
    }

    /**
     * 当某个Item被拖拽的时候。获取到拖拽的viewHolder和想要拖拽的target的ViewHolder
     * @return true,如果viewHolder 被移动了
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        PatchProxyResult result = PatchProxy.proxy(new Object[]{recyclerView, viewHolder, target},this,changeQuickRedirect,false,3938,new Class[]{RecyclerView.class, RecyclerView.ViewHolder.class, RecyclerView.ViewHolder.class},Boolean.TYPE);
        if (result.isSupported){
            return (Boolean) result.result;
        }
        // Returning false tells ItemTouchHelper the adapter was not reordered, so the items stay
        // where they are.
        return false;
    }

    /**
     * 当用户侧滑某个Item的时候，会回调这个方法
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        if (PatchProxy.proxy(new Object[]{viewHolder, new Integer(direction)},this,changeQuickRedirect,false,3939,new Class[]{RecyclerView.ViewHolder.class, Integer.TYPE},Void.TYPE).isSupported){
            return;
        }

    }
}
