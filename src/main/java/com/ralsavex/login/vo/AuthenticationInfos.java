/*
 * Authentication data as a tree of Parcelables. The root holds AccountInfo and LoginInfos,
 * LoginInfos holds an AuthenticationChannel, and the channel holds a list of AuthTab entries. Each
 * class writes its fields in writeToParcel and reads them back in its protected Parcel
 * constructor, in the same order. That order must stay matched on both sides, or fields shift into
 * the wrong slots. The only constructor each class declares takes a Parcel, so instances are built
 * by its CREATOR or changed later through setters.
 */
package com.ralsavex.login.vo;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The root pairs the account profile with the login data, and either part may be null.
 */
@Keep
public class AuthenticationInfos implements Parcelable {


    /**
     * Used by Parcel and Intent readers to rebuild the object. The field must be named CREATOR and
     * be public static.
     */
    public static final Creator<AuthenticationInfos> CREATOR = new Creator<AuthenticationInfos>() {
        @Override
        public AuthenticationInfos createFromParcel(Parcel in) {
            return new AuthenticationInfos(in);
        }

        @Override
        public AuthenticationInfos[] newArray(int size) {
            return new AuthenticationInfos[size];
        }
    };

    private AccountInfo accountInfo;

    private LoginInfos loginInfos;

    /**
     * Reads accountInfo then loginInfos, matching writeToParcel. A null written by writeParcelable
     * reads back as null.
     */
    protected AuthenticationInfos(Parcel in) {
        // Each nested type's class loader is passed so its CREATOR can be found during
        // unparceling.
        accountInfo = in.readParcelable(AccountInfo.class.getClassLoader());
        loginInfos = in.readParcelable(LoginInfos.class.getClassLoader());
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public LoginInfos getLoginInfos() {
        return loginInfos;
    }

    public void setAccountInfo(AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setLoginInfos(LoginInfos loginInfos) {
        this.loginInfos = loginInfos;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(accountInfo, flags);
        dest.writeParcelable(loginInfos, flags);
    }

    /**
     * Nine string fields of account profile data. Even the coordinates and times are kept as
     * strings.
     */
    @Keep
    public static class AccountInfo implements Parcelable {
        private String headImg;
        private String nickname;
        private String registerTime;
        private String latestLocation;
        private String latestLongitude;
        private String latestLatitude;
        private String latestLoginTime;
        private String latestLoginTerminal;
        private String configMsg;

        public static final Creator<AccountInfo> CREATOR = new Creator<AccountInfo>() {
            @Override
            public AccountInfo createFromParcel(Parcel in) {
                return new AccountInfo(in);
            }

            @Override
            public AccountInfo[] newArray(int size) {
                return new AccountInfo[size];
            }
        };

        /**
         * The nine fields are read in exactly the order writeToParcel writes them, from headImg
         * through configMsg.
         */
        protected AccountInfo(Parcel in) {
            headImg = in.readString();
            nickname = in.readString();
            registerTime = in.readString();
            latestLocation = in.readString();
            latestLongitude = in.readString();
            latestLatitude = in.readString();
            latestLoginTime = in.readString();
            latestLoginTerminal = in.readString();
            configMsg = in.readString();
        }

        /**
         * Unlike the other fields, configMsg has no matching setter in this class.
         */
        public String getConfigMsg() {
            return configMsg;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getLatestLatitude() {
            return latestLatitude;
        }

        public String getLatestLocation() {
            return latestLocation;
        }

        public String getLatestLoginTerminal() {
            return latestLoginTerminal;
        }

        public String getLatestLoginTime() {
            return latestLoginTime;
        }

        public String getLatestLongitude() {
            return latestLongitude;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setConfigMsg(String configMsg) {
            this.configMsg = configMsg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public void setLatestLatitude(String latestLatitude) {
            this.latestLatitude = latestLatitude;
        }

        public void setLatestLocation(String latestLocation) {
            this.latestLocation = latestLocation;
        }

        public void setLatestLoginTerminal(String latestLoginTerminal) {
            this.latestLoginTerminal = latestLoginTerminal;
        }

        public void setLatestLoginTime(String latestLoginTime) {
            this.latestLoginTime = latestLoginTime;
        }

        public void setLatestLongitude(String latestLongitude) {
            this.latestLongitude = latestLongitude;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Adding a field means appending it here and in the Parcel constructor at the same
         * position.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(headImg);
            dest.writeString(nickname);
            dest.writeString(registerTime);
            dest.writeString(latestLocation);
            dest.writeString(latestLongitude);
            dest.writeString(latestLatitude);
            dest.writeString(latestLoginTime);
            dest.writeString(latestLoginTerminal);
            dest.writeString(configMsg);

        }
    }


    /**
     * Holds the authentication channel and a provisional ticket string.
     */
    @Keep
    public static class LoginInfos implements Parcelable {
        private AuthenticationChannel authenticationChannel;
        private String provisionalTicket;

        public static final Creator<LoginInfos> CREATOR = new Creator<LoginInfos>() {
            @Override
            public LoginInfos createFromParcel(Parcel in) {
                return new LoginInfos(in);
            }

            @Override
            public LoginInfos[] newArray(int size) {
                return new LoginInfos[size];
            }
        };

        /**
         * Reads the nested parcelable first and the ticket second, mirroring writeToParcel.
         */
        protected LoginInfos(Parcel in) {
            authenticationChannel = in.readParcelable(AuthenticationChannel.class.getClassLoader());
            provisionalTicket = in.readString();
        }

        public AuthenticationChannel getAuthenticationChannel() {
            return authenticationChannel;
        }

        public String getProvisionalTicket() {
            return provisionalTicket;
        }

        public void setAuthenticationChannel(AuthenticationChannel authenticationChannel) {
            this.authenticationChannel = authenticationChannel;
        }

        public void setProvisionalTicket(String provisionalTicket) {
            this.provisionalTicket = provisionalTicket;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(authenticationChannel, flags);
            dest.writeString(provisionalTicket);
        }
    }


    /**
     * Holds a token string and the list of authentication tabs.
     */
    @Keep
    public static class AuthenticationChannel implements Parcelable {
        private String mkvToken;
        private List<AuthTab> authTab;

        public static final Creator<AuthenticationChannel> CREATOR = new Creator<AuthenticationChannel>() {
            @Override
            public AuthenticationChannel createFromParcel(Parcel in) {
                return new AuthenticationChannel(in);
            }

            @Override
            public AuthenticationChannel[] newArray(int size) {
                return new AuthenticationChannel[size];
            }
        };

        protected AuthenticationChannel(Parcel in) {
            mkvToken = in.readString();
            // Pairs with writeTypedList. A null list is written as a count of -1 and read back as
            // null, while an empty list comes back as an empty ArrayList.
            authTab = in.createTypedArrayList(AuthTab.CREATOR);
        }

        public List<AuthTab> getAuthTab() {
            return authTab;
        }

        public String getMkvToken() {
            return mkvToken;
        }

        public void setAuthTab(List<AuthTab> authTab) {
            this.authTab = authTab;
        }

        public void setMkvToken(String mkvToken) {
            this.mkvToken = mkvToken;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(mkvToken);
            // Writes the tab count and then each tab through AuthTab.writeToParcel.
            dest.writeTypedList(authTab);
        }
    }


    /**
     * One authentication option with a code, a message and a title. The two constants are the code
     * values held as strings, so they must be matched against getCode() with equals.
     */
    @Keep
    public static class AuthTab implements Parcelable {
        public static final String WX_CODE = "201";
        public static final String FACE_CODE = "202";
        private String code;
        private String msg;
        private String title;
        /**
         * Used by createTypedArrayList in AuthenticationChannel to rebuild each tab.
         */
        public static final Creator<AuthTab> CREATOR = new Creator<AuthTab>() {
            @Override
            public AuthTab createFromParcel(Parcel in) {
                return new AuthTab(in);
            }

            @Override
            public AuthTab[] newArray(int size) {
                return new AuthTab[size];
            }
        };

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }

        public String getTitle() {
            return title;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Reads code, msg and title in the order writeToParcel writes them.
         */
        protected AuthTab(Parcel in) {
            this.code = in.readString();
            this.msg = in.readString();
            this.title = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(code);
            dest.writeString(msg);
            dest.writeString(title);
       }
    }
}
