/*
 * Holds the six strings of a customer-service prompt, each behind a getter and setter. It adds a
 * toString that dumps every field for logging unless a Robust patch supplies the text.
 */
package com.ralsavex.base.bean;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/*******************************************************
 * Description: 客服提示响应vo
 ******************************************************/
@Keep
public class ServicePromptVo {
    /**
     * Static hook that PatchProxy consults in toString. When the call reports isSupported, the
     * patched string is returned.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * No field has a default, so each getter returns null until its setter runs.
     */
    private String tcPromptContent;
    private String tcPromptKeyword;
    private String tcPromptTitle;
    private String tcService;
    private String tcPromptIcon;
    private String tcPromptUrl;

    public String getTcPromptContent() {
        return tcPromptContent;
    }

    public String getTcPromptIcon() {
        return tcPromptIcon;
    }

    public String getTcPromptKeyword() {
        return tcPromptKeyword;
    }

    public String getTcPromptTitle() {
        return tcPromptTitle;
    }

    public String getTcPromptUrl() {
        return tcPromptUrl;
    }

    public String getTcService() {
        return tcService;
    }

    public void setTcPromptContent(String tcPromptContent) {
        this.tcPromptContent = tcPromptContent;
    }

    public void setTcPromptIcon(String tcPromptIcon) {
        this.tcPromptIcon = tcPromptIcon;
    }

    public void setTcPromptKeyword(String tcPromptKeyword) {
        this.tcPromptKeyword = tcPromptKeyword;
    }

    public void setTcPromptTitle(String tcPromptTitle) {
        this.tcPromptTitle = tcPromptTitle;
    }

    public void setTcPromptUrl(String tcPromptUrl) {
        this.tcPromptUrl = tcPromptUrl;
    }

    public void setTcService(String tcService) {
        this.tcService = tcService;
    }

    @Override
    public String toString() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 81, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Lists all six fields in fixed order, each value wrapped in single quotes. A null field
        // prints as the word null inside the quotes, as in tcPromptUrl='null'.
        return new StringBuilder()
                .append("ServicePromptVo{")
                .append("tcPromptContent='").append(tcPromptContent).append('\'')
                .append(", tcPromptKeyword='").append(tcPromptKeyword).append('\'')
                .append(", tcPromptTitle='").append(tcPromptTitle).append('\'')
                .append(", tcService='").append(tcService).append('\'')
                .append(", tcPromptIcon='").append(tcPromptIcon).append('\'')
                .append(", tcPromptUrl='").append(tcPromptUrl).append('\'')
                .append('}')
                .toString();
    }
}
