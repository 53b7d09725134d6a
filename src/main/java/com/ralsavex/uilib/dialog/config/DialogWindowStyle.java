package com.ralsavex.uilib.dialog.config;

/**
 * How a dialog's window behaves: where it shows (0 middle, 1 bottom, 3 top, 7 full screen,
 * 8 right), whether back or a touch outside closes it, whether it offers a close button (and its
 * icon, normal and pressed), whether it covers the whole screen, dims the screen behind it and
 * plays its enter and exit animations.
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
    private boolean dimBackground = true;
    private boolean animEnabled = true;
    private int enterAnim;
    private int exitAnim;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setGravity(int gravity) {
        setPosition(gravity);
    }

    /**
     * Where it shows, and so which default animations it plays (0 middle, 1 bottom ...).
     */
    public void setAnimType(int animType) {
        setPosition(animType);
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

    public void setBackKeyClose(boolean backKeyClose) {
        setCancelable(backKeyClose);
    }

    /**
     * Whether the screen behind the dialog is dimmed.
     */
    public boolean isDimBackground() {
        return dimBackground;
    }

    public void setDimBackground(boolean dimBackground) {
        this.dimBackground = dimBackground;
    }

    /**
     * Whether the dialog's view plays its enter and exit animations.
     */
    public boolean isAnimEnabled() {
        return animEnabled;
    }

    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
    }

    /**
     * Enter and exit animations of the dialog's view; 0 keeps the defaults of its position.
     */
    public int getEnterAnim() {
        return enterAnim;
    }

    public void setEnterAnim(int enterAnim) {
        this.enterAnim = enterAnim;
    }

    public int getExitAnim() {
        return exitAnim;
    }

    public void setExitAnim(int exitAnim) {
        this.exitAnim = exitAnim;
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
