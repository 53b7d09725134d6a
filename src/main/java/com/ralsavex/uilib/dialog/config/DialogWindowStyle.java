package com.ralsavex.uilib.dialog.config;

/**
 * How a dialog's window behaves: where it shows (0 middle, 1 bottom, 3 top, 7 full screen,
 * 8 right), whether back or a touch outside closes it, whether it offers a close button (and its
 * icon, normal and pressed), and whether it covers the whole screen.
 */
public class DialogWindowStyle {

    private int position;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private boolean showClose = true;
    private boolean fullScreen;
    private int closeIcon;
    private int closeIconPressed;
    private boolean autoDismiss = true;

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

    /**
     * Whether a tap on a button also closes the dialog.
     */
    public boolean isAutoDismiss() {
        return autoDismiss;
    }

    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public void setShowClose(boolean showClose) {
        this.showClose = showClose;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public int getCloseIcon() {
        return closeIcon;
    }

    public void setCloseIcon(int closeIcon) {
        this.closeIcon = closeIcon;
    }

    public int getCloseIconPressed() {
        return closeIconPressed;
    }

    public void setCloseIconPressed(int closeIconPressed) {
        this.closeIconPressed = closeIconPressed;
    }
}
