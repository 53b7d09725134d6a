/*
 * Holds one entry inside a help section: a type, the content text, four sign fields (type,
 * replacement, description and replacement color), a content color and a bold flag. Each field has
 * a plain getter and setter with no checks, so any value, null included, is stored as given.
 */
package com.ralsavex.huntersopentandard.business.check.vo;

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
     * The color fields are plain strings and the bold flag a Boolean; nothing in this class parses
     * or checks them.
     */
    private String replaceSignColor;
    private String contentColor;
    /**
     * Boxed Boolean, so it can be null as well as true or false; a caller that unboxes a null into
     * boolean gets a NullPointerException.
     */
    private Boolean contentBold;

    public Boolean getContentBold() {
        return contentBold;
    }

    public void setContentBold(Boolean contentBold) {
        this.contentBold = contentBold;
    }

    public String getReplaceSignColor() {
        return replaceSignColor;
    }

    public void setReplaceSignColor(String replaceSignColor) {
        this.replaceSignColor = replaceSignColor;
    }

    public String getContentColor() {
        return contentColor;
    }

    public void setContentColor(String contentColor) {
        this.contentColor = contentColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getReplaceSign() {
        return replaceSign;
    }

    public void setReplaceSign(String replaceSign) {
        this.replaceSign = replaceSign;
    }

    public String getSignDesc() {
        return signDesc;
    }

    public void setSignDesc(String signDesc) {
        this.signDesc = signDesc;
    }

    @Override
    public String toString() {
        // PatchProxy is asked first with id 3804, and a patched string wins; the fallback text
        // lists six fields and leaves out contentColor and contentBold.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3804, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "StepInfo{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", signType='" + signType + '\'' +
                ", replaceSign='" + replaceSign + '\'' +
                ", signDesc='" + signDesc + '\'' +
                ", replaceSignColor='" + replaceSignColor + '\'' +
                '}';
    }
}
