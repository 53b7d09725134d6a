/*
 * Builds an ItemTouchHelper whose callback is a RecyclerViewItemTouchHelpCallback wrapping the
 * given listener. It forwards the drag and swipe switches to that callback, and both stay off
 * until enabled.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture.util;

import com.ralsavex.huntersopentandard.common.media.takepicture.interfaces.RecyclerViewItemTouchHelpCallback;
import com.ralsavex.huntersopentandard.common.media.takepicture.interfaces.ItemTouchActionListener;

/**
 * RecyclerView的移动辅助类，需要调节移动效果，请修改RecyclerViewItemTouchHelpCallback
 *
 */
public class RecyclerViewItemTouchHelper extends DefaultItemTouchHelper{
	
	private RecyclerViewItemTouchHelpCallback touchCallback;
	
	public RecyclerViewItemTouchHelper(ItemTouchActionListener listener) {
		super(new RecyclerViewItemTouchHelpCallback(listener));
		// The cast cannot fail because the constructor has just passed this exact type to super.
		this.touchCallback=(RecyclerViewItemTouchHelpCallback)getCallback();
	}
	
	/**
	 * 设置Item是否可以被长按拖拽
	 * @param enableDrag
	 */
	public void setLongPressDragEnabled(boolean enableDrag) {
		// ItemTouchHelper queries the callback for this flag, so a change applies to later long
		// presses.
		touchCallback.setLongPressDragEnabled(enableDrag);
	}
	
	/**
	 * 设置Item是否可以被滑动
	 * @param enableSwipe
	 */
	public void setItemViewSwipeEnabled(boolean enableSwipe) {
		touchCallback.setItemViewSwipeEnabled(enableSwipe);
	}
	
}
