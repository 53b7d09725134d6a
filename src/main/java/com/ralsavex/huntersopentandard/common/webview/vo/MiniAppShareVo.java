/*
 * Holds five text fields for a share and passes them between components, either by Java
 * serialization or as an Android Parcel. writeToParcel and the Parcel constructor must write and
 * read the fields in the same order (title, content, appId, path, sharePic), because a Parcel
 * stores values by position and not by name. The CREATOR field is what the platform uses to
 * rebuild an instance from that stream.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MiniAppShareVo implements Serializable, Parcelable {

    /**
     * Fixed so that serialized copies stay readable after compatible field changes; changing it
     * makes earlier serialized data fail to load.
     */
    private static final long serialVersionUID = -1918650669870379862L;

    private String title;
    private String content;
    private String appId;
    private String path;

    private String sharePic;

    public String getAppId() {
        return appId;
    }

    public String getContent() {
        return content;
    }

    public String getPath() {
        return path;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getTitle() {
        return title;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSharePic(String sharePic) {
        this.sharePic = sharePic;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * A new field must be written here at the same position it is read in the Parcel constructor,
     * or every later read shifts onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(appId);
        dest.writeString(path);
        dest.writeString(sharePic);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected MiniAppShareVo(Parcel in) {
        title = in.readString();
        content = in.readString();
        appId = in.readString();
        path = in.readString();
        sharePic = in.readString();
    }

    public static final Parcelable.Creator<MiniAppShareVo> CREATOR = new Parcelable.Creator<MiniAppShareVo>() {

        @Override
        public MiniAppShareVo createFromParcel(Parcel source) {
            return new MiniAppShareVo(source);
        }

        @Override
        public MiniAppShareVo[] newArray(int size) {
            return new MiniAppShareVo[size];
        }
    };
}
