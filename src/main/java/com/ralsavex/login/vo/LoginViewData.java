/*
 * Collects user and captcha state from the login screens in a Parcelable bean filled through
 * setters. That state covers WXInfo, PPU/UID, profile, payment amounts, privileges, captcha id and
 * type, mobile, and register/bind flags. Only nine fields cross a parcel: wxInfo, PPU, UID,
 * nickName, captchaID, captchaType, mobile, isRegister and isBind. isPay, headerImage,
 * needPayMoney, resultPayMoney and privilege are never written, so a copy rebuilt from a parcel
 * has them false or null.
 */
package com.ralsavex.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ralsavex.storagelibrary.dao.WXInfo;

import java.util.ArrayList;

@Keep
public class LoginViewData implements Parcelable {

    /**
     * Written with writeParcelable, so WXInfo has to be Parcelable; the reader passes WXInfo's
     * class loader so the nested object can be rebuilt, and a null value round-trips as null.
     */
    private WXInfo wxInfo;
    private String PPU;
    private String UID;
    private String nickName;
    private boolean isPay;
    private String headerImage;
    private String needPayMoney;
    private String resultPayMoney;
    /**
     * The setter stores the list reference as given and the getter returns that same list, so
     * edits made by a caller show up here.
     */
    private ArrayList<String> privilege;

    private String captchaID;
    private int captchaType;
    private String mobile;
    /**
     * Kept as an int rather than a boolean, like isBind below; callers compare numbers, not
     * true/false.
     */
    private int isRegister;
    private int isBind;

    //<editor-fold desc="get">
    public String getCaptchaID() {
        return captchaID;
    }

    public int getCaptchaType() {
        return captchaType;
    }

    public String getHeaderImage() {
        return headerImage;
    }

    public int getIsBind() {
        return isBind;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNeedPayMoney() {
        return needPayMoney;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPPU() {
        return PPU;
    }

    public ArrayList<String> getPrivilege() {
        return privilege;
    }

    public String getResultPayMoney() {
        return resultPayMoney;
    }

    public String getUID() {
        return UID;
    }

    public WXInfo getWxInfo() {
        return wxInfo;
    }

    public boolean isPay() {
        return isPay;
    }

    /**
     * Despite the "is" prefix this returns the raw int, 0 when never set.
     */
    public int isRegister() {
        return isRegister;
    }
    //</editor-fold>

    //<editor-fold desc="set">
    public void setCaptchaID(String captchaID) {
        this.captchaID = captchaID;
    }

    public void setCaptchaType(int captchaType) {
        this.captchaType = captchaType;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public void setIsBind(int isBind) {
        this.isBind = isBind;
    }

    public void setIsPay(boolean pay) {
        isPay = pay;
    }

    public void setIsRegister(int register) {
        isRegister = register;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedPayMoney(String needPayMoney) {
        this.needPayMoney = needPayMoney;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPPU(String PPU) {
        this.PPU = PPU;
    }

    public void setPrivilege(ArrayList<String> privilege) {
        this.privilege = privilege;
    }

    public void setResultPayMoney(String resultPayMoney) {
        this.resultPayMoney = resultPayMoney;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public void setWxInfo(WXInfo wxInfo) {
        this.wxInfo = wxInfo;
    }
    //</editor-fold>

    //<editor-fold desc="Parcelable">
    public static final Creator<LoginViewData> CREATOR = new Creator<LoginViewData>() {
        @Override
        public LoginViewData createFromParcel(Parcel in) {
            return new LoginViewData(in);
        }

        @Override
        public LoginViewData[] newArray(int size) {
            return new LoginViewData[size];
        }
    };

    /**
     * Empty instance meant to be filled through the setters before it is shown or parceled.
     */
    public LoginViewData() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null wxInfo is written as a null marker; the other eight values follow in the fixed
        // order the constructor below expects.
        dest.writeParcelable(this.wxInfo, 0);
        dest.writeString(this.PPU);
        dest.writeString(this.UID);
        dest.writeString(this.nickName);
        dest.writeString(this.captchaID);
        dest.writeInt(this.captchaType);
        dest.writeString(this.mobile);
        dest.writeInt(this.isRegister);
        dest.writeInt(this.isBind);
    }

    /**
     * Reads the nine values in the same order writeToParcel writes them. A field added to one
     * method must be added at the same position in the other, or every later read takes the wrong
     * value.
     */
    protected LoginViewData(Parcel in) {
        this.wxInfo = in.readParcelable(WXInfo.class.getClassLoader());
        this.PPU = in.readString();
        this.UID = in.readString();
        this.nickName = in.readString();
        this.captchaID = in.readString();
        this.captchaType = in.readInt();
        this.mobile = in.readString();
        this.isRegister = in.readInt();
        this.isBind = in.readInt();
    }
    //</editor-fold>
}
