/*
 * Parcelable holder for a splash entry's jump URL, begin and end times and an operation id, all
 * kept as strings. writeToParcel and the Parcel constructor move the four fields in one fixed
 * order, and Android uses CREATOR to rebuild an instance from a Parcel. SplashImageVo extends this
 * class and appends its own field after these four.
 */
package com.ralsavex.huntersopentandard.launch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class BaseSplash implements Parcelable{
    public static ChangeQuickRedirect changeQuickRedirect;
    /*
     * 禁止混淆
     */
    private String jumpUrl;
    /**
     * LaunchDataVo reads this as a decimal millisecond timestamp via Long.valueOf, so it must hold
     * digits only; endTime follows the same rule.
     */
    private String beginTime;
    private String endTime;
    private String optId;

    /**
     * Leaves every field null; values arrive through the setters or the Parcel constructor.
     */
    public BaseSplash() {
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOptId() {
        return optId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    @Override
    public int describeContents() {
        // Zero because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 4397, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Order is jumpUrl, beginTime, endTime, optId; the Parcel constructor reads in this order,
        // and a subclass writes its extra fields after calling this.
        dest.writeString(this.jumpUrl);
        dest.writeString(this.beginTime);
        dest.writeString(this.endTime);
        dest.writeString(this.optId);
    }

    /**
     * A null string round-trips as null, because writeString and readString both carry null.
     */
    public BaseSplash(Parcel in) {
        this.jumpUrl = in.readString();
        this.beginTime = in.readString();
        this.endTime = in.readString();
        this.optId = in.readString();
    }

    public static final Creator<BaseSplash> CREATOR = new Creator<BaseSplash>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public BaseSplash createFromParcel(Parcel source) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 4398, new Class[]{Parcel.class}, BaseSplash.class);
            if (proxy.isSupported) {
                return (BaseSplash) proxy.result;
            }
            return new BaseSplash(source);
        }

        @Override
        public BaseSplash[] newArray(int size) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 4399, new Class[]{Integer.TYPE}, Object[].class);
            if (proxy.isSupported) {
                return (BaseSplash[]) proxy.result;
            }
            // Only allocates a null-filled array of the requested size for the platform to fill.
            return new BaseSplash[size];
        }
    };
}
