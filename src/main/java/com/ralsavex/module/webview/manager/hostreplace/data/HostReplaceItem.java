/*
 * Read-only pair of an original domain and its replacement; with no setters or constructor, the
 * private fields can only be filled by reflection.
 */
package com.ralsavex.module.webview.manager.hostreplace.data;

import androidx.annotation.Keep;

@Keep
public final class HostReplaceItem {

	/**
	 * 原始域名
	 */
	private String oriDomain;

	/**
	 * 替换后的域名
	 */
	private String replaceDomain;

	public final String getOriDomain() {
		return oriDomain;
	}

	public final String getReplaceDomain() {
		return replaceDomain;
	}
}
