/*
 * Holds a user's id, name, icon URL, identity code and label list, exposed through IUserBaseVo,
 * and carries the first four across Android components as a Parcelable. isValid accepts a user
 * only with a positive id and non-empty name and icon URL. An instance can be built empty, copied
 * from any IUserBaseVo, or rebuilt from a Parcel. Several methods let a Robust patch supply the
 * result first.
 */
package com.ralsavex.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.storagelibrary.dao.LabInfo;

import app.base.prefs.ServiceRegistry;

import java.util.List;

@Keep
public class UserBaseVo implements IUserBaseVo,Parcelable {
    private long userId;

    private String userName;

    private String userIconUrl;

    private int userIdentity;

    private List<LabInfo> userLabels;
    /**
     * Static hook consulted by every PatchProxy call in this class. A supported result replaces
     * the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getUserIconUrl() {
        return userIconUrl;
    }

    @Override
    public long getUserId() {
        return userId;
    }

    @Override
    public int getUserIdentity(){
        return userIdentity;
    }

    @Override
    public List<LabInfo> getUserLabels(){
        return userLabels;
    }

    @Override
    public String getUserName() {
        return userName;
    }

    /**
     * Valid only when all three checks pass: userId above 0, and a userName and a userIconUrl that
     * the JSON helper does not report empty. Identity and labels are not checked. Example: userId
     * 0 returns false before either string is looked at.
     */
    public boolean isValid(){
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 83, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        if(userId <= 0){
            return false;
        }
        if(ServiceRegistry.getJsonHelper().isEmpty(userName, false)){
            return false;
        }
        if(ServiceRegistry.getJsonHelper().isEmpty(userIconUrl, false)){
            return false;
        }
        return true;
    }

    @Override
    public void setUserIconUrl(String userIconUrl) {
        this.userIconUrl = userIconUrl;
    }

    @Override
    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void setUserIdentity(int userIdentity){
        this.userIdentity = userIdentity;
    }

    public void setUserLabels(List<LabInfo> userLabels){
        this.userLabels = userLabels;
    }

    @Override
    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 84, new Class[]{}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unless a patch supplies the text, this prints id, name, icon URL and identity.
        // userLabels is left out.
        return new StringBuilder()
                .append("UserBaseVo{")
                .append("userId=").append(userId)
                .append(", userName='").append(userName).append('\'')
                .append(", userIconUrl='").append(userIconUrl).append('\'')
                .append(", userIdentity=").append(userIdentity)
                .append('}')
                .toString();
    }

    /**
     * Copies all five interface values, storing the label list the source returns without copying
     * it. A null argument leaves every default, so userId is 0 and isValid returns false.
     */
    public UserBaseVo(IUserBaseVo user) {
        if (user != null){
            this.userId = user.getUserId();
            this.userName = user.getUserName();
            this.userIconUrl = user.getUserIconUrl();
            this.userIdentity = user.getUserIdentity();
            this.userLabels = user.getUserLabels();
        }
    }

    public UserBaseVo() {
    }

    /**
     * Reads the four values writeToParcel writes, in the same order. userLabels is not in the
     * parcel, so an unparceled copy has null labels.
     */
    public UserBaseVo(Parcel source) {
        this.userId = source.readLong();
        this.userName = source.readString();
        this.userIconUrl = source.readString();
        this.userIdentity = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if(PatchProxy.proxy(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, 82, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        // The order long id, name, icon URL, int identity must match the Parcel constructor
        // exactly.
        dest.writeLong(userId);
        dest.writeString(userName);
        dest.writeString(userIconUrl);
        dest.writeInt(userIdentity);
    }

    /**
     * createFromParcel tries the untyped patch hook, then the typed one, before calling the Parcel
     * constructor. newArray returns a patched array when one is supplied.
     */
    public static final Creator<UserBaseVo> CREATOR = new Creator() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Object createFromParcel(Parcel source) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 87, new Class[]{Parcel.class}, Object.class);
            if (proxyResult.isSupported) {
                return proxyResult.result;
            }
            PatchProxyResult typedResult = PatchProxy.proxy(new Object[]{source}, this, changeQuickRedirect, false, 85, new Class[]{Parcel.class}, UserBaseVo.class);
            return typedResult.isSupported ? (UserBaseVo) typedResult.result : new UserBaseVo(source);
        }

        @Override
        public Object[] newArray(int size) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{size}, this, changeQuickRedirect, false, 86, new Class[]{Integer.TYPE}, Object[].class);
            return proxyResult.isSupported ? (Object[]) proxyResult.result : new UserBaseVo[size];
        }
    };
}
