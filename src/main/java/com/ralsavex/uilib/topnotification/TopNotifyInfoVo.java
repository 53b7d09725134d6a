package com.ralsavex.uilib.topnotification;

/**
 * A top notification: title, content, the page a tap opens, and its picture and button.
 */
public class TopNotifyInfoVo {

    private String title;
    private String content;
    private String jumpUri;
    private TopNotifyMsgVo valueVo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getJumpUri() {
        return jumpUri;
    }

    public void setJumpUri(String jumpUri) {
        this.jumpUri = jumpUri;
    }

    public TopNotifyMsgVo getValueVo() {
        return valueVo;
    }

    public void setValueVo(TopNotifyMsgVo valueVo) {
        this.valueVo = valueVo;
    }
}
