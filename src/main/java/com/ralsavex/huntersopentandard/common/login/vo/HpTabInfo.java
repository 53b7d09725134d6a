/*
 * One home-page tab, identified by an id and shown with a title; it travels as a Parcel or Java
 * serialized object.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

import java.io.Serializable;

/**
 *
 * 首页tab信息，如项目id，项目名称。
 */
@Keep
public class HpTabInfo implements Parcelable, Serializable,Cloneable {
	private static final long serialVersionUID = -5251995826249200437L;
	/**
	 * Known tab id values, for use with is(...).
	 */
	public static final String DYNAMIC = "homepageMyMoments";
	public static final String COMMUNITY = "homepageMyCommunity";
	public static final String GIFTS  = "homepageMyGifts";
	public static final String INFOS = "homepageMyGoods";
	public static final String VIDEOS = "homepageMyVideos";

	private String id;// 项目ID
	private String title;// 项目名称

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	/**
	 * 判断当前类中的id和给定的id是否相等
	 * @param id 要检查的id
	 * @return boolean true-表示相等
	 * */
	public boolean is(String id){
		// Compares this tab's id with the given one through AppHelper; the id may be null when the
		// no-argument constructor was used.
		return AppHelper.getInstance().isStringEqual(getId(),id);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
        // id is written before title, and the Parcel constructor reads them back in the same
        // order.
        dest.writeString(id);
        dest.writeString(title);
	}

	public HpTabInfo(String id, String title) {
		super();
		this.id = id;
		this.title = title;
	}

	/**
	 * Leaves id and title null.
	 */
	public HpTabInfo(){}

	public HpTabInfo(Parcel in){
        id = in.readString();
        title = in.readString();
	}

	public static final Creator<HpTabInfo> CREATOR = new Creator<HpTabInfo>() {

		@Override
		public HpTabInfo createFromParcel(Parcel in) {
			return new HpTabInfo(in);
		}

		@Override
		public HpTabInfo[] newArray(int size) {
			return new HpTabInfo[size];
		}
	};

}
