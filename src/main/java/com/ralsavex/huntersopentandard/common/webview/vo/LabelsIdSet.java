/*
 * Serializable pair of LabInfo lists, infoLabels and userLabels. Each list is stored and returned
 * by reference, with no copying and no null handling.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import com.ralsavex.storagelibrary.dao.LabInfo;

import java.io.Serializable;
import java.util.List;

@Keep
public class LabelsIdSet implements Serializable {
	private static final long serialVersionUID = 7822412700851794790L;
	private List<LabInfo> infoLabels;
	private List<LabInfo> userLabels;

	public List<LabInfo> getInfoLabels() {
		return infoLabels;
	}

	public List<LabInfo> getUserLabels() {
		return userLabels;
	}

	public void setInfoLabels(List<LabInfo> infoLabels) {
		this.infoLabels = infoLabels;
	}

	public void setUserLabels(List<LabInfo> userLabels) {
		this.userLabels = userLabels;
	}
}
