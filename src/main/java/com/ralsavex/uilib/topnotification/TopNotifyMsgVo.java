package com.ralsavex.uilib.topnotification;

/**
 * Picture and button text of a top notification.
 */
public class TopNotifyMsgVo {

    private String pic;
    private String btnText;

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }
}
