/*
 * Carries a popup-dialog configuration, which ZZRespData exposes as popupWindow, and can be passed
 * across Android components as a Parcelable. The Parcel constructor and writeToParcel must handle
 * the same fourteen fields in the same order, with the nested CountDownBean written and read as
 * its own Parcelable. Most flags stay raw strings; isAlwaysShow and isDelayShow turn them into
 * booleans, and getAllowPopupAllPage turns an empty value into "0".
 */
package com.ralsavex.huntersopentandard.common.network.retrofitzz;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.List;

@Keep
public class CommonDialogConfigVo implements Parcelable {

	private String popupType; // 窗口样式
	private CountDownBean countDown; // 倒计时
	private String frequencyType; // 弹窗频率类型
	private String perDayTimes; // 每日展示次数
	private String perTimeDays; // 每次展示间隔天数
	private String jumpUrl; // 跳转链接
	private String pageId;	// 弹窗ID
	private String allowPopupAllPage; // 全部页面可弹窗标识，为空时视为 "0"
	private List<String> targetPageList; // 弹窗页面列表
	private String priority;	// 优先级
	private String alwaysShow;	// 页面刷新是否常显
	private String delayShow;	// 页面是否延迟展示

	// 弹窗id
	private String windowId;

	/**
	 * 弹窗类型
	 */
	private String windowType;

	/**
	 * Reads fields in exactly the order writeToParcel writes them, and a mismatch shifts every
	 * later value into the wrong field. A new field must go at the same position in both methods.
	 */
	protected CommonDialogConfigVo(Parcel in) {
		popupType = in.readString();
		// Passing CountDownBean's class loader lets the nested bean be rebuilt; a null countDown
		// written by writeParcelable comes back as null.
		countDown = in.readParcelable(CountDownBean.class.getClassLoader());
		frequencyType = in.readString();
		perDayTimes = in.readString();
		perTimeDays = in.readString();
		jumpUrl = in.readString();
		pageId = in.readString();
		allowPopupAllPage = in.readString();
		// Pairs with writeStringList, so a null targetPageList is restored as null rather than as
		// an empty list.
		targetPageList = in.createStringArrayList();
		priority = in.readString();
		alwaysShow = in.readString();
		delayShow = in.readString();
		windowId = in.readString();
		windowType = in.readString();
	}

	/**
	 * Android rebuilds instances from a Parcel through this CREATOR field, so it must stay public,
	 * static and named CREATOR.
	 */
	public static final Creator<CommonDialogConfigVo> CREATOR = new Creator<CommonDialogConfigVo>() {
		@Override
		public CommonDialogConfigVo createFromParcel(Parcel in) {
			return new CommonDialogConfigVo(in);
		}

		@Override
		public CommonDialogConfigVo[] newArray(int size) {
			return new CommonDialogConfigVo[size];
		}
	};

	/**
	 * The getter also writes the default back to the field. For example, a field holding ""
	 * returns "0" and then holds "0", so writeToParcel and toString show "0" only after this
	 * getter has run.
	 */
	public String getAllowPopupAllPage() {
		if (TextUtils.isEmpty(allowPopupAllPage)){
			allowPopupAllPage = "0";
		}
		return allowPopupAllPage;
	}

	public String getAlwaysShow() {
		return alwaysShow;
	}
	public CountDownBean getCountDown() {
		return countDown;
	}
	public String getDelayShow() {
		return delayShow;
	}
	public String getFrequencyType() {
		return frequencyType;
	}
	public String getJumpUrl() {
		return jumpUrl;
	}
	public String getPageId() {
		return pageId;
	}
	public String getPerDayTimes() {
		return perDayTimes;
	}
	public String getPerTimeDays() {
		return perTimeDays;
	}
	public String getPopupType() {
		return popupType;
	}
	public String getPriority() {
		return priority;
	}
	public List<String> getTargetPageList() {
		return targetPageList;
	}
	public String getWindowId() {
		return windowId;
	}

	public String getWindowType() {
		return windowType;
	}
	/**
	 * Only the exact string "1" counts as true; null, "true" or " 1" all give false.
	 */
	public boolean isAlwaysShow() {
		return "1".equals(alwaysShow);
	}

	/**
	 * Uses the same exact "1" test as isAlwaysShow.
	 */
	public boolean isDelayShow() {
		return "1".equals(delayShow);
	}
	public void setAllowPopupAllPage(String allowPopupAllPage) {
		this.allowPopupAllPage = allowPopupAllPage;
	}
	public void setAlwaysShow(String alwaysShow) {
		this.alwaysShow = alwaysShow;
	}
	public void setCountDown(CountDownBean countDown) {
		this.countDown = countDown;
	}
	public void setDelayShow(String delayShow) {
		this.delayShow = delayShow;
	}
	public void setFrequencyType(String frequencyType) {
		this.frequencyType = frequencyType;
	}
	public void setJumpUrl(String jumpUrl) {
		this.jumpUrl = jumpUrl;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public void setPerDayTimes(String perDayTimes) {
		this.perDayTimes = perDayTimes;
	}
	public void setPerTimeDays(String perTimeDays) {
		this.perTimeDays = perTimeDays;
	}
	public void setPopupType(String popupType) {
		this.popupType = popupType;
	}
	public void setPriority(String priority) {
		this.priority = priority;
	}
	public void setTargetPageList(List<String> targetPageList) {
		this.targetPageList = targetPageList;
	}
	public void setWindowId(String windowId) {
		this.windowId = windowId;
	}

	public void setWindowType(String windowType) {
		this.windowType = windowType;
	}

	/**
	 * Prints fields only up to targetPageList, so priority, the show flags and the window id and
	 * type never appear in this output, and a null list prints as an empty string.
	 */
	@NonNull
	@Override
	public String toString() {
		return "CommonDialogConfigVo{" +
				"popupType='" + popupType + '\'' +
				", countDown=" + countDown +
				", frequencyType='" + frequencyType + '\'' +
				", perDayTimes='" + perDayTimes + '\'' +
				", perTimeDays='" + perTimeDays + '\'' +
				", jumpUrl='" + jumpUrl + '\'' +
				", pageId='" + pageId + '\'' +
				", allowPopupAllPage='" + allowPopupAllPage + '\'' +
				", targetPageList=" + (targetPageList != null ? targetPageList.toString() : "") +
				'}';
	}

	/**
	 * Returns 0 because no file descriptors are written to the Parcel.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the wire format that the Parcel constructor reads back.
		dest.writeString(popupType);
		dest.writeParcelable(countDown, flags);
		dest.writeString(frequencyType);
		dest.writeString(perDayTimes);
		dest.writeString(perTimeDays);
		dest.writeString(jumpUrl);
		dest.writeString(pageId);
		dest.writeString(allowPopupAllPage);
		dest.writeStringList(targetPageList);
		dest.writeString(priority);
		dest.writeString(alwaysShow);
		dest.writeString(delayShow);
		dest.writeString(windowId);
		dest.writeString(windowType);
	}

	/**
	 * 倒计时配置
	 */
	@Keep
	public static class CountDownBean implements Parcelable {

		/**
		 * Kept as an unparsed string.
		 */
		private String stayTime;

		/**
		 * Reads the single string that writeToParcel writes, so the two must change together.
		 */
		protected CountDownBean(Parcel in) {
			stayTime = in.readString();
		}

		public static final Creator<CountDownBean> CREATOR = new Creator<CountDownBean>() {
			@Override
			public CountDownBean createFromParcel(Parcel in) {
				return new CountDownBean(in);
			}

			@Override
			public CountDownBean[] newArray(int size) {
				return new CountDownBean[size];
			}
		};

		public String getStayTime() {
			return stayTime;
		}

		public void setStayTime(String stayTime) {
			this.stayTime = stayTime;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(stayTime);
		}
	}

}
