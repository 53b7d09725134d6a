/*
 * Carries a risk tip shown in an item chat: title, tip text, window type, keyword, link, a newer
 * tip text with its marks, and a cause id. The fixed flag is stored as a string code and exposed
 * as a boolean.
 */
package com.ralsavex.module.im.vo.message;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class ChatInfoRiskTipVo {
    private String title;

    private String tip;

    private String window_type;

    /**
     * 关键词
     */
    private String keyword;

    /**
     * "1" 表示固定，"2" 表示不固定
     */
    private String isFixed;

    /**
     * 跳转链接
     */
    private String url;

    private String tip_new;

    private List<String> tip_new_mark;

    public static final String NEW_STYLE_TIP_ONE = "1";

    private String causeId;

    public String getCauseId() {
        return causeId;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Only the exact string "1" counts as fixed; null, "2" or any other value reads as false.
     */
    public boolean isFixed() {
        return "1".equals(isFixed);
    }

    public String getTip() {
        return tip;
    }

    public String getTitle() {
        return title;
    }

    public String getWindow_type() {
        return window_type;
    }

    public String getUrl() {
        return url;
    }

    public String getTip_new() {
        return tip_new;
    }

    public List<String> getTip_new_mark() {
        return tip_new_mark;
    }

    public void setCauseId(String causeId) {
        this.causeId = causeId;
    }

    /**
     * Writes "2" for false, so a value written here reads back through isFixed as the same
     * boolean.
     */
    public void setFixed(boolean fixed) {
        isFixed = fixed ? "1" : "2";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
