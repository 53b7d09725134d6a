package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place picked on the map page ("locationInfo"): its name and coordinates.
 */
public class VillageVo implements Parcelable {
    private String name;
    private double lat;
    private double lng;

    public VillageVo() {
    }

    protected VillageVo(Parcel in) {
        name = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VillageVo> CREATOR = new Creator<VillageVo>() {
        @Override
        public VillageVo createFromParcel(Parcel in) {
            return new VillageVo(in);
        }

        @Override
        public VillageVo[] newArray(int size) {
            return new VillageVo[size];
        }
    };
}
