/*
 * Read-only carrier for client configuration: seven page URLs and a passWordLoginTypeShow string.
 * The class exposes getters only, and nothing here assigns the fields, so they stay null unless
 * filled from outside this class, such as by reflection.
 */
package com.ralsavex.huntersopentandard.launch.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class ClientConfigResp {

    /*
     * 禁止混淆
     */
    private String infoDetailUrl;
    private String customerServiceUrl;
    private String searchResultsUrl;
    private String buyoutPriceUrl;
    private String shopHomeUrl;
    private String unregisterUrl;
    private String skuWebUrl;
    private String passWordLoginTypeShow;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClientConfigResp() {
    }

    public String getBuyoutPriceUrl() {
        return buyoutPriceUrl;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public String getInfoDetailUrl() {
        return infoDetailUrl;
    }

    public String getPassWordLoginTypeShow() {
        return passWordLoginTypeShow;
    }

    public String getSearchResultsUrl() {
        return searchResultsUrl;
    }

    public String getShopHomeUrl() {
        return shopHomeUrl;
    }

    public String getSkuWebUrl() {
        return skuWebUrl;
    }

    public String getUnregisterUrl(){return unregisterUrl;}
}
