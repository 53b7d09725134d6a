/*
 * Describes a request to open a page within the app, alongside a set of string constants. An
 * instance carries a channel, login flag, id, open type, Uri, metric and launch app id. It is
 * Java-serializable. Because android.net.Uri is not Serializable, the uri field is transient. The
 * custom writeObject and readObject store the Uri as text after the default fields and parse it
 * back on read.
 */
package com.ralsavex.huntersopentandard.business.launch.vo;

import android.net.Uri;

import androidx.annotation.Keep;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OptionalDataException;
import java.io.Serializable;

@Keep
public class WebStartVo implements Serializable {
    public static final String HOME = "home";
    public static final String DETAIL = "detail";
    public static final String MESSAGECENTER = "messagecenter";
    public static final String CHAT = "chat";
    public static final String MYSELL = "mysell";
    public static final String MYBUY = "mybuy";
    public static final String PERSON = "person";
    public static final String PUBLISH = "publish";
    public static final String ORDER = "order";
    public static final String MYPUBLISH = "mypublish";
    public static final String VILLAGE = "village";
    public static final String GETLOGINMSG = "loginMsg";
    public static final String MYREDPACKET = "myredpacket";
    public static final String COTERIELIST = "grouplist";
    public static final String COTERIEHOME = "grouphome";
    public static final String COTERIEMANAGE = "groupmanage";
    public static final String COTERIETOPIC = "grouptopic";
    public static final String COTERIEPUBLISH = "grouppublish";
    public static final String WEB = "web";

    /* 1:需要登录 */
    public static final String NEED_LOGIN = "1";

    /**
     * A fixed serialVersionUID keeps earlier serialized instances readable as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -9024767091703729584L;
    /**
     * Defaults to an empty string rather than null when never set.
     */
    private String channel = "";

    private String isLogin;
    private String id;

    private String openType;
    private transient Uri uri;

    public String metric;

    private String launchAppID;

    public String getLaunchAppID() {
        return launchAppID;
    }

    public void setLaunchAppID(String launchAppID) {
        this.launchAppID = launchAppID;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsLogin() {
        return isLogin;
    }

    public void setIsLogin(String isLogin) {
        this.isLogin = isLogin;
    }

    public String getOpenType() {
        return openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        // Writes null when uri is unset, so readObject restores null rather than an empty Uri.
        out.writeObject(uri != null ? uri.toString() : null);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        String value = null;
        // If the stream ends right after the default fields, readObject throws
        // OptionalDataException. That exception is swallowed, so uri stays null.
        try {
            value = (String) in.readObject();
        } catch (OptionalDataException e) {
            // data written without the uri text
        }
        // Uri.parse rebuilds the Uri from the stored text.
        uri = value != null ? Uri.parse(value) : null;
    }

}
