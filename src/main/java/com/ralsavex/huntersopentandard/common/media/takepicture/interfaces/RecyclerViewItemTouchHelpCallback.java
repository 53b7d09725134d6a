/*
 * Turns RecyclerView drag and swipe gestures from ItemTouchHelper into calls on an
 * ItemTouchActionListener. The allowed directions come from the layout manager, while long-press
 * drag and swipe both start off until their setters enable them. Move, moved, swipe and selection
 * events pass adapter positions or the action state to the listener, and a null listener makes
 * every gesture do nothing.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture.interfaces;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewItemTouchHelpCallback extends ItemTouchHelper.Callback{
	
	private boolean longPressDragEnabled=false;//长按拖拽是否可用
	
	private boolean swipeEnabled=false;//是否可滑动
	
	private ItemTouchActionListener listener;
	
	public RecyclerViewItemTouchHelpCallback(ItemTouchActionListener listener){
		this.listener=listener;
	}
	
	public void setLongPressDragEnabled(boolean enabled){
		this.longPressDragEnabled=enabled;
	}
	
	public void setItemViewSwipeEnabled(boolean enabled){
		this.swipeEnabled=enabled;
	}
	
	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
		// 设置拖拽方向
		
		RecyclerView.LayoutManager mLayoutManager=recyclerView.getLayoutManager();
		int dragFlags=0;
		int swipeFlags=0;
		// Grid must be tested before Linear because GridLayoutManager extends LinearLayoutManager;
		// grids may be dragged in all four directions but get no swipe flags, and any other layout
		// manager leaves both flags 0 so nothing can move.
		if(mLayoutManager instanceof GridLayoutManager) {
			// 设置拖拽方向为上下左右
			dragFlags=ItemTouchHelper.UP|ItemTouchHelper.DOWN|ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
		}else if(mLayoutManager instanceof LinearLayoutManager) {
			int orientation=((LinearLayoutManager)mLayoutManager).getOrientation();
			// In a horizontal list, drag runs along the scroll axis and swipe runs across it; the
			// vertical case below is the same with the axes swapped.
			if(orientation==LinearLayoutManager.HORIZONTAL) {
				dragFlags=ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
				swipeFlags=ItemTouchHelper.UP|ItemTouchHelper.DOWN;
			}else if(orientation==LinearLayoutManager.VERTICAL) {
				dragFlags=ItemTouchHelper.UP|ItemTouchHelper.DOWN;
				swipeFlags=ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT;
			}
		}
		// 最终的移动方向是多个方向的“|”结合
		int movementFlags = ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        return movementFlags;
	}

	/**
	 * 设置Item是否可以被侧滑
	 */
	@Override
	public boolean isItemViewSwipeEnabled() {
		return this.swipeEnabled;
	}
	
	/**
	 * 设置Item是否可以被拖拽
	 */
	@Override
	public boolean isLongPressDragEnabled() {
		return this.longPressDragEnabled;
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcViewHolder,
			RecyclerView.ViewHolder targetViewHolder) {
		//拖拽事件
        if(listener!=null) {
        	// The listener's answer is returned as is; only a true result makes ItemTouchHelper go
        	// on to call onMoved for this step.
        	return listener.onMove(srcViewHolder.getAdapterPosition(), targetViewHolder.getAdapterPosition());
        }
        return false;
	}
	
	@Override
	public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos,
			RecyclerView.ViewHolder target, int targetPos, int x, int y) {
		super.onMoved(recyclerView, viewHolder, fromPos, target, targetPos, x, y);
		//拖拽完成事件
		if(listener!=null) {
			// fromPos and targetPos are the positions ItemTouchHelper reports for the move that
			// onMove just allowed.
			listener.onMoved(fromPos, targetPos);
		}
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
		super.onSelectedChanged(viewHolder, actionState);
		//Item选择变化
		if(listener!=null) {
			// actionState is one of ItemTouchHelper's ACTION_STATE values (idle, swipe or drag);
			// the view holder itself is not passed on.
			listener.onSelectedChanged(actionState);
		}
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
		// 滑动事件
		if(listener!=null) {
			// The adapter position can be RecyclerView.NO_POSITION if the holder is no longer
			// bound, so the listener should check it before removing an item.
			listener.onSwiped(viewHolder.getAdapterPosition());
		}
	}
}
