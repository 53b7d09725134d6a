/*
 * Read-only result of an update check: four text fields with getters and no setters, all null
 * until filled from outside.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class CheckApkUpdateResultVo {
	public static ChangeQuickRedirect changeQuickRedirect;

	/**
	 * 更新类型里的“1”代表强制更新
	 */
	public static final String TYPE_FORCE_UPDATE = "1";

	/**
	 * When updateType is null, TYPE_FORCE_UPDATE.equals(updateType) gives false.
	 */
	private String versionNumber = null;
	private String updateType = null;
	private String description = null;
	private String url = null;

	public CheckApkUpdateResultVo() {
	}

	public String getDescription() {
		return description;
	}

	public String getUpdateType() {
		return updateType;
	}

	public String getUrl() {
		return url;
	}

	public String getVersionNumber() {
		return versionNumber;
	}
}
