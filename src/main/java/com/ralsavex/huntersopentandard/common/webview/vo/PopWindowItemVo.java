/*
 * Describes one entry of the list held by PopWindowItemWrapVo: its shown text, an address to open,
 * whether login is required, and an operation code that callers match against the string constants
 * declared here. Instances are read from JSON, where the text arrives under the key itemText.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class PopWindowItemVo implements Serializable {

    private static final long serialVersionUID = -5722548633384444736L;

    /**
     * Operation codes are strings, so match them against operateId with equals; values parsed from
     * JSON are separate instances, and == would compare references.
     */
    public final static String MESSAGE = "1";
    public final static String MY_WANT = "2";
    public final static String REPORT = "3";
    public static final String QUIT = "51";


    public static final String SHARE = "101";
    public static final String EDIT = "102";
    public static final String COMPLAINTS = "103";
    public static final String BLOCK_FRIEND = "104";
    public static final String CANCEL_TOP = "301";
    public static final String ORDER_TOP = "302";
    public static final String CLOSE_DOWN = "303";
    public static final String MOVE_SECTION = "304";
    public static final String RECOMMEND = "305";
    public static final String CANCEL_RECOMMEND = "306";

    public static final String QZ_TC = "311";
    public static final String QZ_XHW = "312";
    public static final String QZ_YQRQ = "313";

    public static final String BUY_CAR = "601";

    /**
     * Gson reads and writes this field under the JSON name itemText instead of title.
     */
    @SerializedName(value = "itemText")
    private String title;

    private String jumpUrl;

    /**
     * Defaults to true, so an item whose JSON omits the key counts as requiring login; Gson runs
     * the implicit no-argument constructor, which applies this initializer.
     */
    private boolean isNeedLogin = true;

    private String operateId;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public String getOperateId() {
        return operateId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isNeedLogin() {
        return isNeedLogin;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public void setNeedLogin(boolean needLogin) {
        isNeedLogin = needLogin;
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints only title and operateId; jumpUrl and isNeedLogin are left out.
     */
    @Override
    public String toString() {
        return "PopWindowItemVo{" +
                "title='" + title + '\'' +
                ", operateId='" + operateId + '\'' +
                '}';
    }
}
