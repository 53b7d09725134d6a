package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

/**
 * A picture (or a video, type "video") picked or taken on the phone: its file (or, for a network
 * picture, its url) and thumbnail, its size and, for a video, its length, size and digests.
 * Two items are equal when they have the same type and file.
 */
@Keep
public class ImageViewVo implements Parcelable {

    private String actualPath;
    private String thumbnailPath;
    private String type;
    private String aspectRatio;
    private double lat;
    private double lng;
    private long duringTime;
    private String picMd5;
    private String videoMd5;
    private String videoSize;
    private int width;
    private int height;
    private boolean selected;
    private boolean swapSelected;

    public ImageViewVo() {
    }

    protected ImageViewVo(Parcel in) {
        actualPath = in.readString();
        thumbnailPath = in.readString();
        type = in.readString();
        aspectRatio = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        duringTime = in.readLong();
        picMd5 = in.readString();
        videoMd5 = in.readString();
        videoSize = in.readString();
        width = in.readInt();
        height = in.readInt();
        selected = in.readByte() != 0;
        swapSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(actualPath);
        dest.writeString(thumbnailPath);
        dest.writeString(type);
        dest.writeString(aspectRatio);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeLong(duringTime);
        dest.writeString(picMd5);
        dest.writeString(videoMd5);
        dest.writeString(videoSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (swapSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ImageViewVo> CREATOR = new Creator<ImageViewVo>() {
        @Override
        public ImageViewVo createFromParcel(Parcel in) {
            return new ImageViewVo(in);
        }

        @Override
        public ImageViewVo[] newArray(int size) {
            return new ImageViewVo[size];
        }
    };

    /**
     * Whether the picture is a url rather than a file on the phone.
     */
    public boolean isNetworkPic() {
        return actualPath != null && (actualPath.startsWith("http://") || actualPath.startsWith("https://"));
    }

    /**
     * The picture as a uri string: a url as it is, a file with the file scheme.
     */
    public String getSchemaActualPath() {
        return withScheme(actualPath);
    }

    /**
     * The thumbnail as a uri string, or the picture itself where there is no thumbnail. The size
     * only matters to pictures on a server, which are asked for at their own size here.
     */
    public String getSchemaThumbnailPath(int size) {
        return withScheme(TextUtils.isEmpty(thumbnailPath) ? actualPath : thumbnailPath);
    }

    /**
     * The thumbnail file, or null when it is the picture itself or missing.
     */
    public String getRealThumbnailPath() {
        return TextUtils.isEmpty(thumbnailPath) || thumbnailPath.equals(actualPath) ? null : thumbnailPath;
    }

    private static String withScheme(String path) {
        if (path == null || path.contains("://")) {
            return path;
        }
        return "file://" + path;
    }

    public String getActualPath() {
        return actualPath;
    }

    public void setActualPath(String actualPath) {
        this.actualPath = actualPath;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(String aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public long getDuringTime() {
        return duringTime;
    }

    public void setDuringTime(long duringTime) {
        this.duringTime = duringTime;
    }

    public String getPicMd5() {
        return picMd5;
    }

    public void setPicMd5(String picMd5) {
        this.picMd5 = picMd5;
    }

    public String getVideoMd5() {
        return videoMd5;
    }

    public void setVideoMd5(String videoMd5) {
        this.videoMd5 = videoMd5;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSwapSelected() {
        return swapSelected;
    }

    public void setSwapSelected(boolean swapSelected) {
        this.swapSelected = swapSelected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ImageViewVo)) {
            return false;
        }
        ImageViewVo other = (ImageViewVo) o;
        return TextUtils.equals(actualPath, other.actualPath) && TextUtils.equals(type, other.type);
    }

    @Override
    public int hashCode() {
        return (actualPath == null ? 0 : actualPath.hashCode()) * 31 + (type == null ? 0 : type.hashCode());
    }
}
