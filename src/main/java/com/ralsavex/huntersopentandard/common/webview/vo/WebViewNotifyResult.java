/*
 * Carries a type string, an integer result code and a result string between components as a
 * Parcel, and its fields are public and set directly. writeToParcel and the Parcel constructor use
 * the same order (type, resultCode, resultData), and CREATOR rebuilds instances from that stream.
 * A new field must be added at the same position in both.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class WebViewNotifyResult implements Parcelable {

    public String type;

    public int resultCode;

    public String resultData;

    public WebViewNotifyResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeInt(this.resultCode);
        dest.writeString(this.resultData);
    }

    protected WebViewNotifyResult(Parcel in) {
        this.type = in.readString();
        this.resultCode = in.readInt();
        this.resultData = in.readString();
    }

    public static final Parcelable.Creator<WebViewNotifyResult> CREATOR = new Parcelable.Creator<WebViewNotifyResult>() {
        @Override
        public WebViewNotifyResult createFromParcel(Parcel source) {
            return new WebViewNotifyResult(source);
        }

        @Override
        public WebViewNotifyResult[] newArray(int size) {
            return new WebViewNotifyResult[size];
        }
    };
}
