/*
 * A final user type that adds no fields to HomePageVo. Parceling, unparceling and cloning all pass
 * straight through to that superclass, so the parcel layout is the one HomePageVo defines.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public final class UserVo extends HomePageVo implements Parcelable, Serializable, Cloneable {

    private static final long serialVersionUID = 481934019793458900L;

    /**
     * Declared here so that unparceling builds a UserVo rather than the superclass type.
     */
    public final static Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel in) {
            return new UserVo(in);
        }

        @Override
        public UserVo[] newArray(int size) {
            return new UserVo[size];
        }
    };

    public UserVo() {
    }

    protected UserVo(Parcel in) {
        super(in);
    }

    @Override
    public Object clone() {
        return super.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
    }
}
