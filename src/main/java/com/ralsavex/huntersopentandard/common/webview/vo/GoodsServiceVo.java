/*
 * Serializable bean for one service entry: a service id, display texts, icon and picture URLs,
 * link URLs and a list of ServiceLablesVo labels, all set and read through plain accessors. The
 * only derived value is isClickable, and it depends on infoUrl alone.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import android.text.TextUtils;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class GoodsServiceVo implements Serializable {
	/**
	 * Fixed so that serialized instances stay readable after fields are added or removed; changing
	 * it makes streams written earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -4244760960225895948L;
	private String icon;
	private String providerIcon;
	private String serviceId;
	private String title;
	private String infoUrl;
	private String picUrl;
	private String mUrl;
	private ArrayList<ServiceLablesVo> serviceLabels;

	public String getIcon() {
		return icon;
	}

	public String getInfoUrl() {
		return infoUrl;
	}

	public String getMUrl() {
		return mUrl;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getProviderIcon() {
		return providerIcon;
	}

	public String getServiceId() {
		return serviceId;
	}

	public ArrayList<ServiceLablesVo> getServiceLabels() {
		return serviceLabels;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * True only for a non-null, non-empty infoUrl; mUrl and picUrl play no part, so an entry that
	 * has only mUrl set reports false.
	 */
	public boolean isClickable() {
		return !TextUtils.isEmpty(this.infoUrl);
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setInfoUrl(String infoUrl) {
		this.infoUrl = infoUrl;
	}

	public void setMUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public void setProviderIcon(String providerIcon) {
		this.providerIcon = providerIcon;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}

	public void setServiceLabels(ArrayList<ServiceLablesVo> serviceLabels) {
		this.serviceLabels = serviceLabels;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Prints every field except serviceLabels.
	 */
	@Override
	public String toString() {
		return "GoodsServiceVo{" +
				"serviceId='" + serviceId + '\'' +
				", icon='" + icon + '\'' +
				", title='" + title + '\'' +
				", providerIcon='" + providerIcon + '\'' +
				", infoUrl='" + infoUrl + '\'' +
				", picUrl='" + picUrl + '\'' +
				", mUrl='" + mUrl + '\'' +
				'}';
	}
}
