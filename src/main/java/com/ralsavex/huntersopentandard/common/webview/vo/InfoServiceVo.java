/*
 * Service description with display texts, colors, link URLs and TextLabelVo labels, read through
 * getters. It also carries one client-side flag, isTraceLog, which starts false and is the only
 * field with a setter. The class does not implement Serializable.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class InfoServiceVo {
	private String title;
	private String serviceName;
	private String desc;
	private String serviceId;
	private String icon;
	private String bgColor;
	private String explain;
	private List<TextLabelVo> labels;
	private String desColor;
	private String satisfaction;
	private String descCount;
	private String descUrl;
	private String mUrl;

	private boolean isTraceLog = false;

	public String getBgColor() {
		return bgColor;
	}

	public String getDesColor() {
		return desColor;
	}

	public String getDesc() {
		return desc;
	}

	public String getDescUrl() {
		return descUrl;
	}

	public String getIcon() {
		return icon;
	}

	public List<TextLabelVo> getLabels() {
		return labels;
	}

	public String getServiceId() {
		return serviceId;
	}

	public String getServiceName() {
		return serviceName;
	}

	public String getTitle() {
		return title;
	}

	public boolean isTraceLog() {
		return isTraceLog;
	}

	public void setTraceLog(boolean traceLog) {
		isTraceLog = traceLog;
	}

	public String getmUrl() {
		return mUrl;
	}
}
