/*
 * One entry inside a help section: a type, content text with optional color and bold settings, and
 * a sign that may be replaced, with its own type, description and color. Every field except
 * contentBold is a String. All are private and reached only through plain accessors.
 */
package com.ralsavex.huntertools.vo;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Keep
public class StepTwoInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    private String type;

    private String content;

    private String signType;

    private String replaceSign;

    private String signDesc;

    /**
     * Colors are kept as strings, and nothing here parses or checks them.
     */
    private String replaceSignColor;
    private String contentColor;
    /**
     * contentBold is a boxed Boolean, so it can be null. Unboxing getContentBold() into a boolean
     * throws NullPointerException when it was never set.
     */
    private Boolean contentBold;

    public String getContent() {
        return this.content;
    }

    public Boolean getContentBold() {
        return this.contentBold;
    }

    public String getContentColor() {
        return this.contentColor;
    }

    public String getReplaceSign() {
        return this.replaceSign;
    }

    public String getReplaceSignColor() {
        return this.replaceSignColor;
    }

    public String getSignDesc() {
        return this.signDesc;
    }

    public String getSignType() {
        return this.signType;
    }

    public String getType() {
        return this.type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentBold(Boolean contentBold) {
        this.contentBold = contentBold;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public void setReplaceSign(String replaceSign) {
        this.replaceSign = replaceSign;
    }

    public void setReplaceSignColor(String replaceSignColor) {
        this.replaceSignColor = replaceSignColor;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the string below. That string covers the type,
        // content and sign fields; contentColor and contentBold are not part of it.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5198, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        return "StepInfo{type='" + this.type + '\'' + ", content='" + this.content + '\'' + ", signType='" + this.signType + '\'' + ", replaceSign='" + this.replaceSign + '\'' + ", signDesc='" + this.signDesc + '\'' + ", replaceSignColor='" + this.replaceSignColor + '\'' + '}';
    }
}
