/*
 * Describes a user's video entry: an entry icon with its jump link and tag, a video count,
 * animated and still previews, pixel width and height, and a nested tips object. The fields cross
 * process boundaries through Parcel in one fixed order, and the class also supports Java
 * serialization. isRenderModeFullFillScreen uses the width and height to decide whether the video
 * should fill the screen.
 */
package com.ralsavex.huntersopentandard.common.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class UserVideoVo implements Parcelable, Serializable {

    private static final long serialVersionUID = 481934019793458901L;

    public final static Creator<UserVideoVo> CREATOR = new Creator<UserVideoVo>() {
        @Override
        public UserVideoVo createFromParcel(Parcel in) {
            return new UserVideoVo(in);
        }

        @Override
        public UserVideoVo[] newArray(int size) {
            return new UserVideoVo[size];
        }
    };

    /**
     * 入口icon
     */
    private String postIconUrl;

    /**
     * 入口Icon跳转url
     */
    private String postIconJumpUrl;

    /**
     * 入口Icon右上角蒙层文字
     */
    private String postIconTag;

    /**
     * video数量
     */
    private int videoCount;
    /**
     * 视频动图
     */
    private String videoGif;
    /**
     * 视频预览图
     */
    private String videoPic;

    private PostTipsVo postTips;

    /**
     * Both are zero until set, and isRenderModeFullFillScreen treats a zero width as unknown.
     */
    private int width, height;

    public UserVideoVo() {
    }

    /**
     * The reads follow writeToParcel's order exactly. postTips comes last and is rebuilt with
     * PostTipsVo's class loader so that the nested class can be resolved.
     */
    protected UserVideoVo(Parcel in) {
        this.postIconUrl = in.readString();
        this.postIconJumpUrl = in.readString();
        this.postIconTag = in.readString();
        this.videoCount = in.readInt();
        this.videoGif = in.readString();
        this.videoPic = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.postTips = in.readParcelable(PostTipsVo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.postIconUrl);
        dest.writeString(this.postIconJumpUrl);
        dest.writeString(this.postIconTag);
        dest.writeInt(this.videoCount);
        dest.writeString(this.videoGif);
        dest.writeString(this.videoPic);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        // The caller's flags are passed on to the nested tips object; a null postTips is written
        // as null and read back as null.
        dest.writeParcelable(this.postTips, flags);
    }

    public int getHeight() {
        return height;
    }

    public String getPostIconJumpUrl() {
        return postIconJumpUrl;
    }

    public String getPostIconTag() {
        return postIconTag;
    }

    public String getPostIconUrl() {
        return postIconUrl;
    }

    public PostTipsVo getPostTips() {
        return postTips;
    }

    public int getVideoCount() {
        return videoCount;
    }

    public String getVideoGif() {
        return videoGif;
    }

    public String getVideoPic() {
        return videoPic;
    }

    public int getWidth() {
        return width;
    }

    /***
     * 宽度未知或高宽比不小于 5:3 时，选择满屏模式
     */
    public boolean isRenderModeFullFillScreen() {
        // Checking width first avoids dividing by zero, which would make the ratio infinite or
        // NaN.
        if (width == 0) {
            return true;
        } else {
            // Multiplying by 1.0 forces floating-point division. A video 720 wide by 1280 high
            // gives 1.78, which is at least 1.67, so the result is true. A 1080 by 1080 video
            // gives 1.0, so the result is false. A 600 by 1000 video equals 5/3 exactly and
            // returns true.
            return (height * 1.0 / width * 1.0) >= (5.0 / 3.0);
        }
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setPostIconJumpUrl(String postIconJumpUrl) {
        this.postIconJumpUrl = postIconJumpUrl;
    }

    public void setPostIconTag(String postIconTag) {
        this.postIconTag = postIconTag;
    }

    public void setPostIconUrl(String postIconUrl) {
        this.postIconUrl = postIconUrl;
    }

    public void setPostTips(PostTipsVo postTips) {
        this.postTips = postTips;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }

    public void setVideoGif(String videoGif) {
        this.videoGif = videoGif;
    }

    public void setVideoPic(String videoPic) {
        this.videoPic = videoPic;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
