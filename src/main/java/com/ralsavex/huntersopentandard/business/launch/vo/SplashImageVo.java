/*
 * A splash entry that adds an image link to BaseSplash and extends its parcelling. writeToParcel
 * writes the parent's four strings and then the image link, and the Parcel constructor reads them
 * back in the same order.
 */
package com.ralsavex.huntersopentandard.business.launch.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import lib.common.media.image.ImageLoader;

@Keep
public class SplashImageVo extends BaseSplash implements Parcelable {

    private String imageUrl;

    public SplashImageVo(){}

    public String getImageUrl() {
        // Returns the stored link passed through ImageLoader.formatUrl with 0 as the second
        // argument, not the raw value given to setImageUrl.
        return ImageLoader.formatUrl(imageUrl, 0);
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.imageUrl);
    }

    protected SplashImageVo(Parcel in) {
        // super(in) must run first so the parent's four strings are consumed before imageUrl is
        // read.
        super(in);
        this.imageUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SplashImageVo> CREATOR = new Creator<SplashImageVo>() {
        @Override
        public SplashImageVo createFromParcel(Parcel source) {
            return new SplashImageVo(source);
        }

        @Override
        public SplashImageVo[] newArray(int size) {
            return new SplashImageVo[size];
        }
    };
}
