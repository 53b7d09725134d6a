/*
 * Holds one picture's data for the preview: a local file path, a thumbnail path, the original's
 * URL, and a long set through setSize. It is Parcelable and Serializable; the Parcel write and
 * read use the same field order: filePath, thumbPath, originUrl, lastModified. OriginalMediaView
 * casts type 2 media content to this class and reads filePath and originUrl.
 */
package com.ralsavex.base.preview;

import android.os.Parcel;
import android.os.Parcelable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.preview.util.ImageFileUtils;

import java.io.Serializable;

public class OriginalPicVo implements Parcelable, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long lastModified;
    public String originUrl;

    public String filePath;
    public String thumbPath;

    /**
     * Same ImageFileUtils.isEmpty test that OriginalMediaView applies to originUrl before logging
     * its page event.
     */
    public boolean isUrlEmpty() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1087, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        return ImageFileUtils.isEmpty(originUrl);
    }

    public OriginalPicVo() {
    }

    public void setUrl(String url) {
        originUrl = url;
    }

    public void setThumbnailUrl(String url) {
        thumbPath = url;
    }

    public void setSourcePath(String path) {
        filePath = path;
    }

    /**
     * The original's size in bytes, kept in lastModified: the pager shows pictures over 350 KB in
     * the big picture view.
     */
    public void setSize(long size) {
        // The size shares the lastModified field, so the Parcel methods carry it as that field.
        lastModified = size;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 1086, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Field order here must match the Parcel constructor exactly; reordering either side swaps
        // the three strings on read.
        dest.writeString(this.filePath);
        dest.writeString(this.thumbPath);
        dest.writeString(this.originUrl);
        dest.writeLong(this.lastModified);
    }

    public OriginalPicVo(Parcel in) {
        this.filePath = in.readString();
        this.thumbPath = in.readString();
        this.originUrl = in.readString();
        this.lastModified = in.readLong();
    }

    /**
     * createFromParcel rebuilds each object through the Parcel constructor; newArray returns an
     * array of nulls of the requested size.
     */
    public static final Parcelable.Creator<OriginalPicVo> CREATOR = new Parcelable.Creator<OriginalPicVo>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public OriginalPicVo createFromParcel(Parcel source) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 1088, new Class[]{Parcel.class}, OriginalPicVo.class);
            if (result.isSupported) {
                return (OriginalPicVo) result.result;
            }
            return new OriginalPicVo(source);
        }

        @Override
        public OriginalPicVo[] newArray(int size) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(size)}, this, changeQuickRedirect, false, 1089, new Class[]{Integer.TYPE}, Object[].class);
            if (result.isSupported) {
                return (OriginalPicVo[]) result.result;
            }
            return new OriginalPicVo[size];
        }
    };
}
