/*
 * Level icon address and upgrade-help address, passed only as a Parcel since, unlike its
 * neighbours, it is not Serializable.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * 等级vo
 *
 */
@Keep
public class LevelInfoVo implements Parcelable {
    private String levelImgUrl;//等级图标
    private String jumpUrl;//查看如何升级的地址

    /**
     * Protected and the only constructor, so code outside the package gets instances from CREATOR.
     */
    protected LevelInfoVo(Parcel in) {
        levelImgUrl = in.readString();
        jumpUrl = in.readString();
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getLevelImgUrl() {
        return levelImgUrl;
    }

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order levelImgUrl, jumpUrl must match the constructor's reads.
        dest.writeString(levelImgUrl);
        dest.writeString(jumpUrl);
    }
}
