/*
 * Parcelable pair of strings, a level image URL and a jump URL, with getters only.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class LevelInfoVo implements Parcelable {

	private String levelImgUrl;
	private String jumpUrl;

	public String getJumpUrl() {
		return jumpUrl;
	}

	public String getLevelImgUrl() {
		return levelImgUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		// The Parcel constructor below reads the values in this same order; reordering either side
		// swaps the two values.
		parcel.writeString(levelImgUrl);
		parcel.writeString(jumpUrl);
	}

	protected LevelInfoVo(Parcel in) {
		levelImgUrl = in.readString();
		jumpUrl = in.readString();
	}

	/**
	 * Android uses CREATOR to rebuild instances and arrays from a Parcel. The protected Parcel
	 * constructor is the only constructor in this class, so instances are built through it.
	 */
	public static final Creator<LevelInfoVo> CREATOR = new Creator<LevelInfoVo>() {
		@Override
		public LevelInfoVo createFromParcel(Parcel in) {
			return new LevelInfoVo(in);
		}

		@Override
		public LevelInfoVo[] newArray(int size) {
			return new LevelInfoVo[size];
		}
	};
}
