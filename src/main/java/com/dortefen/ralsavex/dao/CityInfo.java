package com.dortefen.ralsavex.dao;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city (row of the city table: code is its key) as the city picker hands it back in
 * "RETURN_VALUES".
 */
public class CityInfo implements Parcelable {

    private Long code;

    private String name;

    protected CityInfo(Parcel in) {
        code = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
    }

    public Long getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(code);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityInfo> CREATOR = new Creator<CityInfo>() {
        @Override
        public CityInfo createFromParcel(Parcel in) {
            return new CityInfo(in);
        }

        @Override
        public CityInfo[] newArray(int size) {
            return new CityInfo[size];
        }
    };
}
