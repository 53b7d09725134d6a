/*
 * Holds one picture template's URLs, caption text, template ID and whether a picture is attached,
 * and moves it between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must keep the same field order. CREATOR is what the platform calls to rebuild single
 * instances and arrays from a Parcel.
 */
package com.ralsavex.imageupload.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public class PictureTemplateVo implements Parcelable {

    /**
     * 模板图url
     */
    public String oTemplateUrl;

    /**
     * 文案
     */
    public String text;

    /**
     * 示例图
     */
    public String oDemoImgUrl;

    public String templateImgUrl;

    public String demoImgUrl;

    /**
     * 模板图ID
     */
    public String templateId;

    /**
     * 是否已贴图
     */
    public boolean hasPicture;

    public String getDemoImgUrl() {
        return oDemoImgUrl;
    }

    public String getTemplateImgUrl() {
        return oTemplateUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in this order: templateImgUrl, text, demoImgUrl, templateId,
        // hasPicture. The Parcel constructor reads them back in exactly this order, so adding or
        // moving a field here needs the same change there.
        dest.writeString(this.templateImgUrl);
        dest.writeString(this.text);
        dest.writeString(this.demoImgUrl);
        dest.writeString(this.templateId);
        // The boolean is stored as one byte, 1 for true and 0 for false. The reader treats any
        // nonzero byte as true.
        dest.writeByte(this.hasPicture ? (byte) 1 : (byte) 0);
    }

    public PictureTemplateVo() {
    }

    protected PictureTemplateVo(Parcel in) {
        this.templateImgUrl = in.readString();
        this.text = in.readString();
        this.demoImgUrl = in.readString();
        this.templateId = in.readString();
        this.hasPicture = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PictureTemplateVo> CREATOR = new Parcelable.Creator<PictureTemplateVo>() {
        @Override
        public PictureTemplateVo createFromParcel(Parcel source) {
            return new PictureTemplateVo(source);
        }

        @Override
        public PictureTemplateVo[] newArray(int size) {
            return new PictureTemplateVo[size];
        }
    };
}
