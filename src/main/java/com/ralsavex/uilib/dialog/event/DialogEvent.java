package com.ralsavex.uilib.dialog.event;

import com.ralsavex.uilib.dialog.entity.DialogResult;

/**
 * A {@link DialogResult} as {@link com.ralsavex.uilib.dialog.builder.DialogEventCallback} hears
 * it: {@link #position} and {@link #getEventCode()} are the click's code.
 */
public class DialogEvent extends DialogResult {

    public final int position;

    public DialogEvent(int code, Object data) {
        super(code, data);
        this.position = code;
    }

    public int getEventCode() {
        return getClickType();
    }
}
