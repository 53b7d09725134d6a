/*
 * Holds the logging client's settings as public fields and carries them between components as a
 * Parcelable. isValid decides whether a config may be used, and getUid gives a non-null user id.
 * writeToParcel and the Parcel constructor read and write the same 17 values in the same order;
 * any field added to one must be added to the other at the same position. toString prints most
 * fields but leaves out encryptEnabled, latitude, longitude and startTimestamp.
 */
package com.dortefen.lego.clientlog;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.LogUtil;

/**
 * Lego配置.
 */
public class LegoConfig implements Parcelable {

    /**项目统一Id.*/
    public String appId;
    public String produceId;
    /**
     * 渠道Id.
     */
    public String channel;
    public String softVersion;
    /**
     * 用户Id.
     */
    public String uid;
    public String deviceId;
    /**
     * Starts false and, like the other booleans, travels through the Parcel as a single byte.
     */
    public boolean encryptEnabled = false;
    public String deviceQId;
    /**
     * Latitude and longitude start at 0 and are parcelled as doubles but not printed by toString.
     */
    public double latitude = 0;
    public double longitude = 0;
    public boolean logEnable;
    public boolean dataPoolLogEnable;
    public String sendUrlOpenClient;
    /**发送日志地址.*/
    public String sendUrl;
    public boolean reportImmediately;
    /**立即上报日志结束时间点.*/
    public long immediatelyEndTimestamp;
    /**
     * Parcelled last, after immediatelyEndTimestamp, and not printed by toString.
     */
    public long startTimestamp;

    /**
     * 验证对象是否有效.
     */
    public static boolean isValid(LegoConfig config) {
        // A null config or an empty sendUrl, sendUrlOpenClient or appId (as judged by
        // LogUtil.isEmpty) makes the config invalid; no other field is checked, so uid, deviceId
        // and the rest may still be null.
        return config != null && !LogUtil.isEmpty(config.sendUrl)
                && !LogUtil.isEmpty(config.sendUrlOpenClient)
                && !LogUtil.isEmpty(config.appId);
    }

    /**
     * 获取UserId.
     */
    public String getUid() {
        // A null uid becomes "0", so callers always get a string; an empty uid is returned
        // unchanged, not replaced.
        if (uid == null) {
            return "0";
        } else {
            return uid;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ConfigInfo{");
        sb.append("appid='").append(appId).append('\'');
        sb.append(", produceid='").append(produceId).append('\'');
        sb.append(", channel='").append(channel).append('\'');
        sb.append(", softVersion='").append(softVersion).append('\'');
        sb.append(", uid='").append(uid).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", deviceQId='").append(deviceQId).append('\'');
        sb.append(", logEnable=").append(logEnable);
        sb.append(", dataPoolLogEnable=").append(dataPoolLogEnable);
        sb.append(", sendUrlOpenClient='").append(sendUrlOpenClient).append('\'');
        sb.append(", sendUrl='").append(sendUrl).append('\'');
        // reportImmediately and immediatelyEndTimestamp are wrapped in quotes like the strings,
        // although they are a boolean and a long.
        sb.append(", reportImmediately='").append(reportImmediately).append('\'');
        sb.append(", immediatelyEndTimestamp='").append(immediatelyEndTimestamp).append('\'');
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order of LegoConfig(Parcel); swapping two writes would
        // shift every later value into the wrong field on the other side.
        dest.writeString(appId);
        dest.writeString(produceId);
        dest.writeString(channel);
        dest.writeString(softVersion);
        dest.writeString(uid);
        dest.writeString(deviceId);
        // true is written as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(encryptEnabled ? (byte) 1 : (byte) 0);
        dest.writeString(deviceQId);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeByte(logEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(dataPoolLogEnable ? (byte) 1 : (byte) 0);
        dest.writeString(sendUrlOpenClient);
        dest.writeString(sendUrl);
        dest.writeByte(reportImmediately ? (byte) 1 : (byte) 0);
        dest.writeLong(immediatelyEndTimestamp);
        dest.writeLong(startTimestamp);
    }

    /**
     * Leaves every string null, both booleans for logging false and both timestamps 0, so isValid
     * fails until sendUrl, sendUrlOpenClient and appId are set.
     */
    public LegoConfig() {
    }

    public LegoConfig(Parcel in) {
        this.appId = in.readString();
        this.produceId = in.readString();
        this.channel = in.readString();
        this.softVersion = in.readString();
        this.uid = in.readString();
        this.deviceId = in.readString();
        this.encryptEnabled = in.readByte() != 0;
        this.deviceQId = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.logEnable = in.readByte() != 0;
        this.dataPoolLogEnable = in.readByte() != 0;
        this.sendUrlOpenClient = in.readString();
        this.sendUrl = in.readString();
        this.reportImmediately = in.readByte() != 0;
        this.immediatelyEndTimestamp = in.readLong();
        this.startTimestamp = in.readLong();
    }

    /**
     * Android finds this field by name when unparcelling, for example from an intent extra; it
     * rebuilds each object through the Parcel constructor.
     */
    public static final Parcelable.Creator<LegoConfig> CREATOR = new Parcelable.Creator<LegoConfig>() {
        @Override
        public LegoConfig createFromParcel(Parcel source) {
            return new LegoConfig(source);
        }

        @Override
        public LegoConfig[] newArray(int size) {
            return new LegoConfig[size];
        }
    };
}
