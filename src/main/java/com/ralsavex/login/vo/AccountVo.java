/*
 * Holds one account's data: uid, ppu ticket, profile fields, register and bind flags, payment
 * amounts and flag, mobile, a numeric user status, an activity pop-up config, a punish-alert
 * object and a third-party id. Some fields are public and can be set directly, and the rest are
 * reached through accessors. toString prints only a subset of the fields.
 */
package com.ralsavex.login.vo;

import androidx.annotation.Keep;

import com.ralsavex.uilib.vo.UserPunishVo;

/**
 * 账号相关信息
 */
@Keep
public class AccountVo {
    /**
     * Reached only through getAlertWinInfo and setAlertWinInfo.
     */
    private UserPunishVo alertWinInfo;

    /**
     * 用户uid
     */
    public String uid;
    /**
     * 用户票据
     */
    public String ppu;
    public String nickName;
    public String headImg;
    public String gender;
    /**
     * 是否是新用户判断
     */
    public boolean isRegister;
    /**
     * 是否已绑定手机号
     */
    public boolean isBind;
    /**
     * Field and accessor names differ here. returnMoney is read and written through
     * getResultPayMoney and setResultPayMoney, and payMoney through getNeedPayMoney and
     * setNeedPayMoney.
     */
    private String returnMoney;
    private String payMoney;
    private boolean isNeedPay;
    /**
     * 手机号
     */
    private String mobile;
    /**
     * 用户状态信息
     */
    private int userstatus;
    /**
     * 活动弹窗配置信息
     */
    private ActivityPopWinVo showActive;
    /**
     * 第三方id
     */
    private String thirdPartyId;

    public UserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public String getGender() {
        return gender;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getMobile() {
        return mobile;
    }

    /**
     * Returns payMoney, not returnMoney.
     */
    public String getNeedPayMoney() {
        return payMoney;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPpu() {
        return ppu;
    }

    /**
     * Returns returnMoney, despite the "pay" in the name.
     */
    public String getResultPayMoney() {
        return returnMoney;
    }

    public ActivityPopWinVo getShowActive() {
        return showActive;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getUid() {
        return uid;
    }

    /**
     * The raw status number, with no mapping defined in this class.
     */
    public int getUserstatus() {
        return userstatus;
    }

    public boolean isBind() {
        return isBind;
    }

    public boolean isNeedPay() {
        return isNeedPay;
    }

    public boolean isRegister() {
        return isRegister;
    }

    public void setAlertWinInfo(UserPunishVo alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsBind(boolean isBind) {
        this.isBind = isBind;
    }

    public void setIsNeedPay(boolean isNeedPay) {
        this.isNeedPay = isNeedPay;
    }

    public void setIsRegister(boolean isRegister) {
        this.isRegister = isRegister;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNeedPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPpu(String ppu) {
        this.ppu = ppu;
    }

    public void setResultPayMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public void setShowActive(ActivityPopWinVo showActive) {
        this.showActive = showActive;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Prints ppu, uid, nickName, headImg, gender and the isRegister, isBind and isNeedPay flags.
     * Mobile, the money amounts, userstatus, thirdPartyId and both nested objects are left out.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AccountVo{");
        builder.append("ppu='").append(ppu).append('\'');
        builder.append(", uid='").append(uid).append('\'');
        builder.append(", nickName='").append(nickName).append('\'');
        builder.append(", headImg='").append(headImg).append('\'');
        builder.append(", gender='").append(gender).append('\'');
        builder.append(", isRegister=").append(isRegister);
        builder.append(", isBind=").append(isBind);
        builder.append(", isNeedPay=").append(isNeedPay);
        builder.append('}');
        return builder.toString();
    }
}
