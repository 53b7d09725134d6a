package com.ralsavex.uilib.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A recorded or received video: its file and url, its cover picture's file and url, its length
 * (recordTime, in the unit its source gives), size in bytes, frame size and digests, and for an
 * upload its progress (0 to 1) and state. fromLocal is "1" for a video recorded on this phone.
 */
@Keep
public class VideoVo implements Parcelable, Serializable {
    private String videoLocalPath;
    private String picLocalPath;
    private String videoUrl;
    private String picUrl;
    private String recordTime;
    private String picmd5;
    private String videomd5;
    private String videoSize;
    private int width;
    private int height;
    private String fromLocal;
    private float percent;
    private int uploadState;

    public VideoVo() {
    }

    protected VideoVo(Parcel in) {
        videoLocalPath = in.readString();
        picLocalPath = in.readString();
        videoUrl = in.readString();
        picUrl = in.readString();
        recordTime = in.readString();
        picmd5 = in.readString();
        videomd5 = in.readString();
        videoSize = in.readString();
        width = in.readInt();
        height = in.readInt();
        fromLocal = in.readString();
        percent = in.readFloat();
        uploadState = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoLocalPath);
        dest.writeString(picLocalPath);
        dest.writeString(videoUrl);
        dest.writeString(picUrl);
        dest.writeString(recordTime);
        dest.writeString(picmd5);
        dest.writeString(videomd5);
        dest.writeString(videoSize);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(fromLocal);
        dest.writeFloat(percent);
        dest.writeInt(uploadState);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoVo> CREATOR = new Creator<VideoVo>() {
        @Override
        public VideoVo createFromParcel(Parcel in) {
            return new VideoVo(in);
        }

        @Override
        public VideoVo[] newArray(int size) {
            return new VideoVo[size];
        }
    };

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getPicLocalPath() {
        return picLocalPath;
    }

    public void setPicLocalPath(String picLocalPath) {
        this.picLocalPath = picLocalPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getRecordTime() {
        return recordTime;
    }

    public void setRecordTime(String recordTime) {
        this.recordTime = recordTime;
    }

    public String getPicmd5() {
        return picmd5;
    }

    public void setPicmd5(String picmd5) {
        this.picmd5 = picmd5;
    }

    public String getVideomd5() {
        return videomd5;
    }

    public void setVideomd5(String videomd5) {
        this.videomd5 = videomd5;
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

    public String getFromLocal() {
        return fromLocal;
    }

    public void setFromLocal(String fromLocal) {
        this.fromLocal = fromLocal;
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    @Override
    public String toString() {
        return "VideoVo{videoLocalPath='" + videoLocalPath + "', videoUrl='" + videoUrl + "', picLocalPath='" + picLocalPath
                + "', picUrl='" + picUrl + "', recordTime='" + recordTime + "', videoSize='" + videoSize + "', width=" + width
                + ", height=" + height + "}";
    }
}
