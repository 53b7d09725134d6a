/*
 * Models one answer option of a quick-reply subject: the server's answer text, the subject's
 * selected answer, a default text, a user's custom text and a selected flag. The settings activity
 * fills these fields per answer index, and reads the selected flag and custom text when it builds
 * the summary and the request it sends.
 */
package com.ralsavex.module.im.quickreply;

import androidx.annotation.Keep;

import lib.common.util.helper.AppHelper;

@Keep
public class AutoReplyDiyAnswerItemVo {
    private String itemAnswer;
    private String selectAnswer;
    private String defaultItemAnswer;
    private String customItemAnswer;
    private boolean selected;

    public String getCustomItemAnswer() {
        return customItemAnswer;
    }

    public void setCustomItemAnswer(String customItemAnswer) {
        this.customItemAnswer = customItemAnswer;
    }

    public String getDefaultItemAnswer() {
        return defaultItemAnswer;
    }

    public void setDefaultItemAnswer(String defaultItemAnswer) {
        this.defaultItemAnswer = defaultItemAnswer;
    }


    public String getSelectAnswer() {
        return selectAnswer;
    }

    public void setSelectAnswer(String selectAnswer) {
        this.selectAnswer = selectAnswer;
    }

    public String getItemAnswer() {
        return itemAnswer;
    }

    public void setItemAnswer(String itemAnswer) {
        this.itemAnswer = itemAnswer;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the custom text unless the string util reports it empty (with its second flag true),
     * and otherwise falls back to the default text. For example, a custom text of "" shows the
     * default text instead.
     */
    public String getShowItemAnswer() {
        if (!AppHelper.stringUtil().isEmpty(customItemAnswer, true)) {
            return customItemAnswer;
        } else {
            return getDefaultItemAnswer();
        }
    }
}
