/*
 * Mutable value object of string fields plus one ChatMsgBase, read and written only through its
 * getters and setters. @Keep stops code shrinking from removing or renaming the class and its
 * members, so tools that match by name still find them.
 */
package com.ralsavex.module.im.view.popup;

import androidx.annotation.Keep;

import com.ralsavex.module.im.vo.chat.adapter.ChatMsgBase;

@Keep
public class MsgValueVo {

    private String btnText;

    private String cid;

    private String content;

    private String id;

    private String infoId;

    /**
     * The setter stores the given message object by reference, so changes made to that object show
     * through here.
     */
    private ChatMsgBase messageVo;

    private String metric;

    private String pic;

    private String uid;

    public String getBtnText() {
        return btnText;
    }

    public String getCid() {
        return cid;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getInfoId() {
        return infoId;
    }

    public ChatMsgBase getMessageVo() {
        return messageVo;
    }

    public String getMetric() {
        return metric;
    }

    public String getPic() {
        return pic;
    }

    public String getUid() {
        return uid;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
    }

    public void setMessageVo(ChatMsgBase messageVo) {
        this.messageVo = messageVo;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
