package com.ralsavex.uilib.dialog.config;

/**
 * Window of a dialog opened by {@link com.ralsavex.uilib.dialog.builder.DialogBuilder}: here
 * {@link #setCancelable} is about a touch outside and {@link #setCancelOnBackPressed} about the
 * back key; {@link #setStyle} picks where it shows.
 */
public class DialogConfig extends DialogWindowStyle {

    @Override
    public void setCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelOnBackPressed(boolean cancelOnBackPressed) {
        super.setCancelable(cancelOnBackPressed);
    }

    public void setStyle(int style) {
        setPosition(style);
    }
}
