/*
 * Serializable set of launch parameters: channel, id, login flag, open type, launch app id, a
 * public metric string and an Android Uri, plus a group of string constants. Uri is not
 * Serializable, so that field is transient. The custom writeObject and readObject carry it as its
 * string form after the default fields, and reading accepts streams that lack that string.
 */
package com.ralsavex.huntersopentandard.launch.vo;

import android.net.Uri;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

@Keep
public class WebStartVo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String NEED_LOGIN = "1";

    public static final String GETLOGINMSG = "loginMsg";

    public static final String DETAIL = "detail";
    public static final String PUBLISH = "publish";
    public static final String PERSON = "person";
    public static final String WEB = "web";
    public static final String ORDER = "order";
    public static final String MYBUY = "mybuy";
    public static final String MYSELL = "mysell";
    public static final String HOME = "home";
    public static final String CHAT = "chat";
    public static final String COTERIEHOME = "grouphome";
    public static final String COTERIELIST = "grouplist";
    public static final String MESSAGECENTER = "messagecenter";
    public static final String COTERIEPUBLISH = "grouppublish";
    public static final String COTERIEMANAGE = "groupmanage";
    public static final String MYPUBLISH = "mypublish";
    public static final String COTERIETOPIC = "grouptopic";
    public static final String MYREDPACKET = "myredpacket";
    public static final String VILLAGE = "village";

    /*
     * 禁止混淆
     */
    private static final long serialVersionUID = -9024767091703729584L;
    /**
     * Defaults to an empty string, so getChannel returns non-null unless setChannel(null) is
     * called; deserialization replaces it with whatever value was written.
     */
    private String channel = "";
    private transient Uri uri;

    private String id;
    private String isLogin;
    private String openType;
    private String launchAppID;

    /**
     * Public and not transient, so it is serialized along with the private fields.
     */
    public String metric;

    public WebStartVo() {

    }

    public String getChannel() {
        return channel;
    }

    public String getId() {
        return id;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public String getLaunchAppID() {
        return launchAppID;
    }

    public String getOpenType() {
        return openType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public void setLaunchAppID(String launchAppID) {
        this.launchAppID = launchAppID;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        // defaultWriteObject must come first so that readObject sees the same layout: the default
        // fields, then the uri text or null.
        out.defaultWriteObject();
        out.writeObject(uri != null ? uri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Stays null when the stream has no uri text, which leaves uri null.
        String value = null;
        try {
            value = (String) in.readObject();
        } catch (OptionalDataException e) {
            // data written without the uri text
        }
        // Uri.parse rebuilds the object from the saved text, so only its string form survives the
        // round trip.
        uri = value != null ? Uri.parse(value) : null;
    }
}
