/*
 * Holds the result of a captcha login check. It carries the user, an optional alert code with its
 * UserPunishVo popup data, authentication info, and register and provisional data held in nested
 * Parcelable types. writeToParcel writes each child in a fixed order. The Parcel constructor reads
 * them back in the same order, each through its own class loader and CREATOR. UserInfoBean is also
 * used by IdentityVerifyVo's success part, so changing its fields affects both results.
 */
package com.ralsavex.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.ralsavex.uilib.vo.UserPunishVo;

@Keep
public class VerifyCaptchaLoginResultVo implements Parcelable {
    /**
     * May be null; writeParcelable writes a null marker for it and readParcelable returns null, so
     * an absent user stays absent after a round trip.
     */
    private UserInfoBean userInfo;

    // 展示的弹窗code
    private String alertCode;

    /**
     * Written with writeParcelable, so UserPunishVo has to be Parcelable; it is read back with its
     * own class loader.
     */
    private UserPunishVo alertWinInfo;

    private AuthenticationInfos authenticationInfos;

    /**
     * Wraps only registerProvisionalTicket.
     */
    private RegisterInfos registerInfos;

    /**
     * A ppu/uid pair held apart from userInfo; both may be filled, and nothing here decides which
     * one callers use.
     */
    private ProvisionalInfos provisionalInfos;

    /**
     * The only constructor. Reads user, alert code, alert info, authentication, register and
     * provisional data in that order, which must match writeToParcel exactly.
     */
    protected VerifyCaptchaLoginResultVo(Parcel in) {
        userInfo = in.readParcelable(UserInfoBean.class.getClassLoader());
        alertCode = in.readString();
        alertWinInfo = in.readParcelable(UserPunishVo.class.getClassLoader());
        authenticationInfos = in.readParcelable(AuthenticationInfos.class.getClassLoader());
        registerInfos = in.readParcelable(RegisterInfos.class.getClassLoader());
        provisionalInfos = in.readParcelable(ProvisionalInfos.class.getClassLoader());
    }

    public String getAlertCode() {
        return alertCode;
    }

    public UserPunishVo getAlertWinInfo() {
        return alertWinInfo;
    }

    public AuthenticationInfos getAuthenticationInfos() {
        return authenticationInfos;
    }

    public ProvisionalInfos getProvisionalInfos() {
        return provisionalInfos;
    }

    public RegisterInfos getRegisterInfos() {
        return registerInfos;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setAlertCode(String alertCode) {
        this.alertCode = alertCode;
    }

    public void setAlertWinInfo(UserPunishVo alertWinInfo) {
        this.alertWinInfo = alertWinInfo;
    }

    public void setAuthenticationInfos(AuthenticationInfos authenticationInfos) {
        this.authenticationInfos = authenticationInfos;
    }

    public void setProvisionalInfos(ProvisionalInfos provisionalInfos) {
        this.provisionalInfos = provisionalInfos;
    }

    public void setRegisterInfos(RegisterInfos registerInfos) {
        this.registerInfos = registerInfos;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Includes only userInfo, alertCode and alertWinInfo; the authentication, register and
     * provisional parts are left out of the text.
     */
    @Override
    public String toString() {
        return "VerifyCaptchaLoginResultVo{" +
                "userInfo=" + userInfo +
                ", alertCode='" + alertCode + '\'' +
                ", alertWinInfo=" + alertWinInfo +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Forwards the incoming flags to every child parcelable, while alertCode goes in as a
        // plain string between them.
        dest.writeParcelable(userInfo, flags);
        dest.writeString(alertCode);
        dest.writeParcelable(alertWinInfo, flags);
        dest.writeParcelable(authenticationInfos, flags);
        dest.writeParcelable(registerInfos, flags);
        dest.writeParcelable(provisionalInfos, flags);
    }

    /**
     * User profile strings. All six cross the parcel in the order uid, ppu, headImg, gender,
     * nickName, mobile.
     */
    @Keep
    public static class UserInfoBean implements Parcelable {
        private String uid;

        private String ppu;

        private String headImg;

        private String gender;

        private String nickName;

        private String mobile;

        /**
         * Public so CREATOR and other callers can rebuild from a Parcel; it must read the six
         * strings in writeToParcel's order.
         */
        public UserInfoBean(Parcel parcel) {
            uid = parcel.readString();
            ppu = parcel.readString();
            headImg = parcel.readString();
            gender = parcel.readString();
            nickName = parcel.readString();
            mobile = parcel.readString();
        }

        public UserInfoBean() {
        }

        /**
         * Fills only uid and ppu; headImg, gender, nickName and mobile stay null until their
         * setters run.
         */
        public UserInfoBean(String uid, String ppu) {
            this.uid = uid;
            this.ppu = ppu;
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

        public String getNickName() {
            return nickName;
        }

        public String getPpu() {
            return ppu;
        }

        public String getUid() {
            return uid;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPpu(String ppu) {
            this.ppu = ppu;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(uid);
            dest.writeString(ppu);
            dest.writeString(headImg);
            dest.writeString(gender);
            dest.writeString(nickName);
            dest.writeString(mobile);
        }

        public static final Creator<UserInfoBean> CREATOR = new Creator<UserInfoBean>() {
            @Override
            public UserInfoBean createFromParcel(Parcel parcel) {
                return new UserInfoBean(parcel);
            }

            @Override
            public UserInfoBean[] newArray(int i) {
                return new UserInfoBean[i];
            }
        };

        /**
         * Quotes every field, so a missing nickname prints as nickName='null'.
         */
        @Override
        public String toString() {
            return "UserInfoBean{" +
                    "uid='" + uid + '\'' +
                    ", ppu='" + ppu + '\'' +
                    ", headImg='" + headImg + '\'' +
                    ", gender='" + gender + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", mobile='" + mobile + '\'' +
                    '}';
        }
    }

    /**
     * Its only constructor takes a Parcel, and it carries one string.
     */
    @Keep
    public static class RegisterInfos implements Parcelable {

        private String registerProvisionalTicket;

        protected RegisterInfos(Parcel in) {
            registerProvisionalTicket = in.readString();
        }

        public String getRegisterProvisionalTicket() {
            return registerProvisionalTicket;
        }

        public void setRegisterProvisionalTicket(String registerProvisionalTicket) {
            this.registerProvisionalTicket = registerProvisionalTicket;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(registerProvisionalTicket);
        }

        public static final Creator<RegisterInfos> CREATOR = new Creator<RegisterInfos>() {
            @Override
            public RegisterInfos createFromParcel(Parcel in) {
                return new RegisterInfos(in);
            }

            @Override
            public RegisterInfos[] newArray(int size) {
                return new RegisterInfos[size];
            }
        };
    }

    /**
     * Written and read ppu first, then uid; swapping the order on one side only swaps the two
     * values after a round trip.
     */
    @Keep
    public static class ProvisionalInfos implements Parcelable {
        private String ppu;

        private String uid;

        protected ProvisionalInfos(Parcel in) {
            ppu = in.readString();
            uid = in.readString();
        }

        public String getPpu() {
            return ppu;
        }

        public String getUid() {
            return uid;
        }

        public void setPpu(String ppu) {
            this.ppu = ppu;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(ppu);
            dest.writeString(uid);
        }

        public static final Creator<ProvisionalInfos> CREATOR = new Creator<ProvisionalInfos>() {
            @Override
            public ProvisionalInfos createFromParcel(Parcel in) {
                return new ProvisionalInfos(in);
            }

            @Override
            public ProvisionalInfos[] newArray(int size) {
                return new ProvisionalInfos[size];
            }
        };
    }

    /**
     * Rebuilds the outer result through the protected Parcel constructor; newArray only allocates
     * an empty array of the given size.
     */
    public static final Creator<VerifyCaptchaLoginResultVo> CREATOR = new Creator<VerifyCaptchaLoginResultVo>() {
        @Override
        public VerifyCaptchaLoginResultVo createFromParcel(Parcel in) {
            return new VerifyCaptchaLoginResultVo(in);
        }

        @Override
        public VerifyCaptchaLoginResultVo[] newArray(int size) {
            return new VerifyCaptchaLoginResultVo[size];
        }
    };
}
