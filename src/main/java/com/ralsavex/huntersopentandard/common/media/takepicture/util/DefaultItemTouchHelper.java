/*
 * Keeps the Callback it hands to ItemTouchHelper so that subclasses can read it back through
 * getCallback.
 */
package com.ralsavex.huntersopentandard.common.media.takepicture.util;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * 默认的Item移动辅助类
 *
 */
public class DefaultItemTouchHelper extends ItemTouchHelper {

    private ItemTouchHelper.Callback callback;
    
	public DefaultItemTouchHelper(Callback callback) {
		super(callback);
		// Stored after super so getCallback returns the same object that ItemTouchHelper uses.
		this.callback=callback;
	}
	
	public ItemTouchHelper.Callback getCallback() {
		return this.callback;
	}

}
