/*
 * Carries one push message (public v, k and url strings, plus a private pushSource string and int
 * channel) across Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor share a fixed field order. Writing can be taken over by a Robust patch, and so can
 * creation through CREATOR.
 */
package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class PushVoV2 implements Parcelable {
    /**
     * Static hook consulted by the PatchProxy calls in this class. When a call reports
     * isSupported, the patched result replaces the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String v;

    public String k;

    public String url;

    private String pushSource;

    private int channel;

    public String getPushSource() {
        return pushSource;
    }
    public void setPushSource(String pushSource) {
        this.pushSource = pushSource;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public String getK() {
        return k;
    }

    public void setK(String k) {
        this.k = k;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes v, pushSource, k, url and then channel. This differs from declaration order, and
        // the private Parcel constructor must read in exactly this order or the strings land in
        // the wrong fields.
        if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 77, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        dest.writeString(v);
        dest.writeString(pushSource);
        dest.writeString(k);
        dest.writeString(url);
        dest.writeInt(channel);
    }

    public PushVoV2() {
    }

    /**
     * Private, so other code can rebuild an instance from a Parcel only through CREATOR.
     */
    private PushVoV2(Parcel in) {
        this.v = in.readString();
        this.pushSource = in.readString();
        this.k = in.readString();
        this.url = in.readString();
        this.channel = in.readInt();
    }

    /**
     * createFromParcel tries the untyped patch hook, then the typed one, before calling the
     * private constructor. newArray returns a patched array when one is supplied, else a plain
     * PushVoV2 array.
     */
    public static final Parcelable.Creator<PushVoV2> CREATOR = new Parcelable.Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 80, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 78, new Class[]{Parcel.class}, PushVoV2.class);
            return typedResult.isSupported ? (PushVoV2) typedResult.result : new PushVoV2(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 79, new Class[]{Integer.TYPE}, Object[].class);
            return proxyResult.isSupported ? (Object[]) proxyResult.result : new PushVoV2[size];
        }
    };
}
