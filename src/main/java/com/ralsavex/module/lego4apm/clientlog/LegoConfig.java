package com.ralsavex.module.lego4apm.clientlog;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * lego4apm 上报配置. Built through {@link #newBuilder()}; passed to the send service as a Parcelable
 * extra and kept in the "lego4apm_shared_name" preferences by SharedPrefsUtils.
 */
public class LegoConfig implements Parcelable {

    public String appId;
    public String produceId;
    public String channelId;
    public String softwareVersion;
    public String userId;
    public String deviceId;
    public String deviceQId;
    public double latitude;
    public double longitude;
    public boolean logEnable;
    public boolean dataPoolLogEnable;
    /** 客户端开启日志地址. */
    public String sendUrlOpenClient;
    /** 事件日志地址. */
    public String sendUrl;
    public boolean reportImmediately;
    /** 立即上报结束时间点. */
    public long authEndTimestamp;
    /** 上报间隔, 0 为默认 2 分钟. */
    public long logoUploadInterval;
    /** 是否允许读取设备标识 (IMEI/MAC/ANDROID_ID). */
    public boolean usePrivacyInfo;

    public LegoConfig() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * 配置是否有效: the two send addresses and the app id must be set.
     */
    public static boolean isValid(LegoConfig config) {
        return config != null && !TextUtils.isEmpty(config.sendUrl)
                && !TextUtils.isEmpty(config.sendUrlOpenClient)
                && !TextUtils.isEmpty(config.appId);
    }

    /**
     * 用户Id, "0" when unknown.
     */
    public String getUid() {
        return userId == null ? "0" : userId;
    }

    @Override
    public String toString() {
        return "LegoConfig{appId='" + appId + "', produceId='" + produceId + "', channelId='" + channelId
                + "', softwareVersion='" + softwareVersion + "', userId='" + userId + "', deviceId='" + deviceId
                + "', logEnable=" + logEnable + ", dataPoolLogEnable=" + dataPoolLogEnable
                + ", sendUrlOpenClient='" + sendUrlOpenClient + "', sendUrl='" + sendUrl
                + "', reportImmediately=" + reportImmediately + ", authEndTimestamp=" + authEndTimestamp
                + ", logoUploadInterval=" + logoUploadInterval + ", usePrivacyInfo=" + usePrivacyInfo + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor.
        dest.writeString(appId);
        dest.writeString(produceId);
        dest.writeString(channelId);
        dest.writeString(softwareVersion);
        dest.writeString(userId);
        dest.writeString(deviceId);
        dest.writeString(deviceQId);
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeByte(logEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(dataPoolLogEnable ? (byte) 1 : (byte) 0);
        dest.writeString(sendUrlOpenClient);
        dest.writeString(sendUrl);
        dest.writeByte(reportImmediately ? (byte) 1 : (byte) 0);
        dest.writeLong(authEndTimestamp);
        dest.writeLong(logoUploadInterval);
        dest.writeByte(usePrivacyInfo ? (byte) 1 : (byte) 0);
    }

    protected LegoConfig(Parcel in) {
        appId = in.readString();
        produceId = in.readString();
        channelId = in.readString();
        softwareVersion = in.readString();
        userId = in.readString();
        deviceId = in.readString();
        deviceQId = in.readString();
        latitude = in.readDouble();
        longitude = in.readDouble();
        logEnable = in.readByte() != 0;
        dataPoolLogEnable = in.readByte() != 0;
        sendUrlOpenClient = in.readString();
        sendUrl = in.readString();
        reportImmediately = in.readByte() != 0;
        authEndTimestamp = in.readLong();
        logoUploadInterval = in.readLong();
        usePrivacyInfo = in.readByte() != 0;
    }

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

    public static class Builder {
        private final LegoConfig config = new LegoConfig();

        public Builder setAppId(String appId) {
            config.appId = appId;
            return this;
        }

        public Builder setProduceId(String produceId) {
            config.produceId = produceId;
            return this;
        }

        public Builder setChannelId(String channelId) {
            config.channelId = channelId;
            return this;
        }

        public Builder setSoftwareVersion(String softwareVersion) {
            config.softwareVersion = softwareVersion;
            return this;
        }

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            config.deviceId = deviceId;
            return this;
        }

        public Builder setLocation(double latitude, double longitude) {
            config.latitude = latitude;
            config.longitude = longitude;
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            config.logEnable = logEnable;
            return this;
        }

        public Builder setDataPoolLogEnable(boolean dataPoolLogEnable) {
            config.dataPoolLogEnable = dataPoolLogEnable;
            return this;
        }

        public Builder setSendUrl(String sendUrl) {
            config.sendUrl = sendUrl;
            return this;
        }

        public Builder setSendUrlOpenClient(String sendUrlOpenClient) {
            config.sendUrlOpenClient = sendUrlOpenClient;
            return this;
        }

        public Builder setReportImmediately(boolean reportImmediately) {
            config.reportImmediately = reportImmediately;
            return this;
        }

        public Builder setAuthEndTimestamp(long authEndTimestamp) {
            config.authEndTimestamp = authEndTimestamp;
            return this;
        }

        public Builder setLogoUploadInterval(long logoUploadInterval) {
            config.logoUploadInterval = logoUploadInterval;
            return this;
        }

        public Builder setUsePrivacyInfo(boolean usePrivacyInfo) {
            config.usePrivacyInfo = usePrivacyInfo;
            return this;
        }

        /**
         * Send addresses left empty fall back to the lego collector (/v1/blood for the client-open
         * log, /v1/coke for event logs), as the other lego clients of the app do.
         */
        public LegoConfig build() {
            if (TextUtils.isEmpty(config.sendUrlOpenClient)) {
                config.sendUrlOpenClient = "https://lego.shop.example/v1/blood";
            }
            if (TextUtils.isEmpty(config.sendUrl)) {
                config.sendUrl = "https://lego.shop.example/v1/coke";
            }
            return config;
        }
    }
}
