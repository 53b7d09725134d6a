package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * A punishment notice as the server sends it: its images, title and description (with the parts
 * to colour), and the buttons it offers.
 */
@Keep
public class UserPunishVo implements Parcelable {

    private String imageUrl;
    private String titleUrl;
    private String punishTitle;
    private String punishDesc;
    private List<String> punishDesc_mark;
    private List<UserPunishBtnVo> retButtons;
    // Whether the account is barred; only then is the notice shown.
    private boolean interdicted;

    public UserPunishVo() {
    }

    protected UserPunishVo(Parcel in) {
        imageUrl = in.readString();
        titleUrl = in.readString();
        punishTitle = in.readString();
        punishDesc = in.readString();
        punishDesc_mark = in.createStringArrayList();
        retButtons = in.createTypedArrayList(UserPunishBtnVo.CREATOR);
        interdicted = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageUrl);
        dest.writeString(titleUrl);
        dest.writeString(punishTitle);
        dest.writeString(punishDesc);
        dest.writeStringList(punishDesc_mark);
        dest.writeTypedList(retButtons);
        dest.writeByte((byte) (interdicted ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPunishVo> CREATOR = new Creator<UserPunishVo>() {
        @Override
        public UserPunishVo createFromParcel(Parcel in) {
            return new UserPunishVo(in);
        }

        @Override
        public UserPunishVo[] newArray(int size) {
            return new UserPunishVo[size];
        }
    };

    public String getImageUrl() {
        return imageUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getPunishTitle() {
        return punishTitle;
    }

    public String getPunishDesc() {
        return punishDesc;
    }

    public List<String> getPunishDesc_mark() {
        return punishDesc_mark;
    }

    public List<UserPunishBtnVo> getRetButtons() {
        return retButtons;
    }

    public boolean isInterdicted() {
        return interdicted;
    }
}
