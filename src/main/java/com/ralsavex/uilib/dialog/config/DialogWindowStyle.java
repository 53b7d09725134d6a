package com.ralsavex.uilib.dialog.config;

/**
 * How a dialog's window behaves: where it shows (0 middle, 1 bottom, 3 top, 7 full screen,
 * 8 right), whether back or a touch outside closes it, and whether it offers a close button.
 */
public class DialogWindowStyle {

    private int position;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean showClose = true;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGravity(int gravity) {
        setPosition(gravity);
    }

    public boolean isCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }
}
