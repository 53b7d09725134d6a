/*
 * Carries the state of one image being published. That state covers local, cropped and server
 * paths, pixel size, upload token, status code, progress percent, MD5, beautify paths, a format
 * marker, a pHash and an attached picture template. Two getters return a default when a value is
 * missing: an empty string for the local path, and a fixed base address for the server URL. The
 * setters store values as given. The object travels as a Parcelable, with the nested template
 * written first; writeToParcel and the Parcel constructor must keep the same field sequence.
 */
package com.ralsavex.imageupload.vo;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class PublishImageUploadEntity implements Parcelable {

    /**
     * 是否设置为封面圖
     */
    private boolean isCover;

    /**
     * 服务端返回的图片地址
     */
    private String serverUrl;

    /**
     * 本地图片的路徑
     */
    private String localImagePath;

    /**
     * 裁剪后本地图片的路径
     */
    private String uploadUrl;

    /**
     * 本地图片 宽度
     */
    private int width;

    /**
     * 本地图片 高度
     */
    private int height;

    /**
     * token
     */
    private String token;

    /**
     * 返回的状态码
     */
    private int code;

    /**
     * 百分比
     */
    private double percent;

    /**
     * md5码
     */
    private String md5;
    /**
     * 是否已美化图
     */
    private boolean isBeautified;
    /**
     * 美化前图路径
     */
    private String beforeBeautifiedPath;
    /**
     * 美化后图路径
     */
    private String beautifiedPath;

    /**
     * 图片格式属于1
     */
    private int format = 0;

    /**
     * 图片格式2的pHash值
     */
    private String imagePHash;

    /**
     * Only a format value of exactly 1 counts. The field starts at 0, so a newly constructed
     * object reports false.
     */
    public boolean isFormatOne() {
        return getFormat() == 1;
    }

    public int getFormat() {
        return format;
    }

    public String getImagePHash() {
        return imagePHash;
    }

    /**
     * This never returns null. A null path comes back as the empty string, so callers can use
     * string methods on it directly.
     */
    public String getLocalImagePath() {
        return this.localImagePath == null ? "" : this.localImagePath;
    }

    public String getMd5() {
        return md5;
    }

    /**
     * The progress value lives in the percent field; this getter and setPer use the shorter name
     * per.
     */
    public double getPer() {
        return percent;
    }

    public String getServerUrl() {
        // TextUtils.isEmpty is true for both null and a zero-length string. Either case yields the
        // fixed base upload address instead of the stored value.
        return TextUtils.isEmpty(serverUrl) ? "https://upload.images.example/" : serverUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setImagePHash(String imagePHash) {
        this.imagePHash = imagePHash;
    }

    public void setLocalImagePath(String localImagePath) {
        this.localImagePath = localImagePath;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setPer(double per) {
        this.percent = per;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public PublishImageUploadEntity() {
    }

    @Override
    public String toString() {
        // Lists every field for logging, including fromLocal and createTime, which are declared
        // below this method. Keep it in step when fields are added.
        return "PublishImageUploadEntity{" +
                ", isCover=" + isCover +
                ", serverUrl='" + serverUrl + '\'' +
                ", localImagePath='" + localImagePath + '\'' +
                ", uploadUrl='" + uploadUrl + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", token='" + token + '\'' +
                ", code=" + code +
                ", per=" + percent +
                ", md5='" + md5 + '\'' +
                ", isBeautified=" + isBeautified +
                ", beforeBeautifiedPath='" + beforeBeautifiedPath + '\'' +
                ", beautifiedPath='" + beautifiedPath + '\'' +
                ", format=" + format +
                ", imagePHash='" + imagePHash + '\'' +
                ", fromLocal=" + fromLocal +
                ", createTime=" + createTime +
                '}';
    }

    /**
     * 该上传信息是否写出了本地
     */
    private String fromLocal;

    /**
     * 创建该对象的时间
     */
    private long createTime;

    /**
     * 模板图底部类型
     */
    private PictureTemplateVo pictureTemplate;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The nested template goes first. writeParcelable records the template's class as well as
        // its content, and it accepts a null template. Each write here pairs with the read at the
        // same position in the Parcel constructor. If one is moved or dropped, every later field
        // is read from the wrong bytes.
        dest.writeParcelable(this.pictureTemplate, flags);
        dest.writeByte(this.isCover ? (byte) 1 : (byte) 0);
        dest.writeString(this.serverUrl);
        dest.writeString(this.localImagePath);
        dest.writeString(this.uploadUrl);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeString(this.token);
        dest.writeInt(this.code);
        dest.writeDouble(this.percent);
        dest.writeString(this.md5);
        // isBeautified is packed as a single byte, 1 or 0, and is read back as true for any
        // nonzero byte.
        dest.writeByte((byte) (isBeautified ? 1 : 0));
        dest.writeString(this.beforeBeautifiedPath);
        dest.writeString(this.beautifiedPath);
        dest.writeInt(this.format);
        dest.writeString(this.imagePHash);
        dest.writeString(this.fromLocal);
        dest.writeLong(this.createTime);
    }

    protected PublishImageUploadEntity(Parcel in) {
        super();
        // PictureTemplateVo's class loader is passed so that the nested template's class can be
        // resolved when it is rebuilt.
        this.pictureTemplate = in.readParcelable(PictureTemplateVo.class.getClassLoader());
        this.isCover = in.readByte() != 0;
        this.serverUrl = in.readString();
        this.localImagePath = in.readString();
        this.uploadUrl = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.token = in.readString();
        this.code = in.readInt();
        this.percent = in.readDouble();
        this.md5 = in.readString();
        this.isBeautified = in.readByte() != 0;
        this.beforeBeautifiedPath = in.readString();
        this.beautifiedPath = in.readString();
        // format and imagePHash are restored here, so isFormatOne gives the same answer after a
        // round trip through a Parcel.
        this.format = in.readInt();
        this.imagePHash = in.readString();
        this.fromLocal = in.readString();
        // createTime is the last value written, so it must stay the last one read.
        this.createTime = in.readLong();
    }

    public static final Parcelable.Creator<PublishImageUploadEntity> CREATOR = new Parcelable.Creator<PublishImageUploadEntity>() {
        @Override
        public PublishImageUploadEntity createFromParcel(Parcel source) {
            return new PublishImageUploadEntity(source);
        }

        @Override
        public PublishImageUploadEntity[] newArray(int size) {
            return new PublishImageUploadEntity[size];
        }
    };
}
