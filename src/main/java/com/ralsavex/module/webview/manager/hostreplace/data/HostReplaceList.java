/*
 * Read-only holder for the list of domain replacement pairs; items has no setter, so it is filled
 * reflectively.
 */
package com.ralsavex.module.webview.manager.hostreplace.data;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public final class HostReplaceList {

	/**
	 * 域名集合
	 */
	private List<HostReplaceItem> items;

	public final List<HostReplaceItem> getItems() {
		return items;
	}
}
