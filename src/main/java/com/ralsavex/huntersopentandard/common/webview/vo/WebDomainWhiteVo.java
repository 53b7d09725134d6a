/*
 * Holds five string lists parsed as one object. Four are private with getters only, while
 * openFileChooserUrls is a public field read directly. Each list is null when it was never set.
 */
package com.ralsavex.huntersopentandard.common.webview.vo;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class WebDomainWhiteVo {

    private List<String> cookies;

    public List<String> openFileChooserUrls;

    private List<String> banCookies;

    private List<String> hosts;

    private List<String> urlDomainWhiteList;


    public List<String> getBanCookies() {
        return banCookies;
    }

    public List<String> getCookies() {
        return cookies;
    }

    public List<String> getHosts() {
        return hosts;
    }

    public List<String> getUrlDomainWhiteList() {
        return urlDomainWhiteList;
    }
}
