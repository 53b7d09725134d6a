/*
 * One key-value pair of strings with getters only, so its values come from deserialization rather
 * than from setters.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class InfoParamsVo implements Serializable {

	private String paramKey;
	private String paramValue;

	public String getParamKey() {
		return paramKey;
	}

	public String getParamValue() {
		return paramValue;
	}

}
