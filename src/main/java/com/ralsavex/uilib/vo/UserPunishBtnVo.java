package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

/**
 * A button of a punishment notice: its text, whether it is filled ("1"), the page it opens and
 * the seconds it stays disabled.
 */
@Keep
public class UserPunishBtnVo implements Parcelable {

    private String buttonDesc;
    private String background_color;
    private String mUrl;
    private int time;
    // What the button does; 1 closes the notice.
    private int type;

    public UserPunishBtnVo() {
    }

    protected UserPunishBtnVo(Parcel in) {
        buttonDesc = in.readString();
        background_color = in.readString();
        mUrl = in.readString();
        time = in.readInt();
        type = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buttonDesc);
        dest.writeString(background_color);
        dest.writeString(mUrl);
        dest.writeInt(time);
        dest.writeInt(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserPunishBtnVo> CREATOR = new Creator<UserPunishBtnVo>() {
        @Override
        public UserPunishBtnVo createFromParcel(Parcel in) {
            return new UserPunishBtnVo(in);
        }

        @Override
        public UserPunishBtnVo[] newArray(int size) {
            return new UserPunishBtnVo[size];
        }
    };

    public String getButtonDesc() {
        return buttonDesc;
    }

    public String getBackground_color() {
        return background_color;
    }

    public String getmUrl() {
        return mUrl;
    }

    public int getTime() {
        return time;
    }

    public int getType() {
        return type;
    }
}
