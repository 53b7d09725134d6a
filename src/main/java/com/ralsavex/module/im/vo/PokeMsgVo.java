/*
 * Wraps a list of template messages, each with an id and content. toString prints the list using
 * each TemplateMessageVo's own toString.
 */
package com.ralsavex.module.im.vo;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class PokeMsgVo {
    private ArrayList<TemplateMessageVo> templateMessages;

    public ArrayList<TemplateMessageVo> getTemplateMessages() {
        return templateMessages;
    }

    public void setTemplateMessages(ArrayList<TemplateMessageVo> templateMessages) {
        this.templateMessages = templateMessages;
    }

    @Override
    public String toString() {
        return "PokeMsgVo{" +
                "templateMessages=" + templateMessages +
                '}';
    }
}
