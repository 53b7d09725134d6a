/*
 * Describes a toolbar: a type string, a shopping count and address, and a chat entry. The chat
 * entry's three fields are stored under seller names but read from the JSON keys chatJumpUrl,
 * chatText and chatIcon. Code that builds that JSON must use the chat names, because Gson matches
 * only the serialized names.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class ToolBarVo implements Serializable {
    private static final long serialVersionUID = -8238913594041346048L;

    private String toolBarType;
    /**
     * A primitive int, so it reads 0 when absent from the JSON.
     */
    private int shoppingCount;
    private String shoppingJumpUrl;
    @SerializedName(value = "chatJumpUrl")
    private String sellerJumpUrl;
    @SerializedName(value = "chatText")
    private String sellerName;
    @SerializedName(value = "chatIcon")
    private String sellerIcon;

    /**
     * toolBarType is a string, so compare it with this value using equals.
     */
    public static final String BUY_CAR = "1";

    public String getSellerIcon() {
        return sellerIcon;
    }

    public String getSellerJumpUrl() {
        return sellerJumpUrl;
    }

    public String getSellerName() {
        return sellerName;
    }

    public int getShoppingCount() {
        return shoppingCount;
    }

    public String getShoppingJumpUrl() {
        return shoppingJumpUrl;
    }

    public String getToolBarType() {
        return toolBarType;
    }

    public void setSellerIcon(String sellerIcon) {
        this.sellerIcon = sellerIcon;
    }

    public void setSellerJumpUrl(String sellerJumpUrl) {
        this.sellerJumpUrl = sellerJumpUrl;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public void setShoppingCount(int shoppingCount) {
        this.shoppingCount = shoppingCount;
    }

    public void setShoppingJumpUrl(String shoppingJumpUrl) {
        this.shoppingJumpUrl = shoppingJumpUrl;
    }

    public void setToolBarType(String toolBarType) {
        this.toolBarType = toolBarType;
    }
}
