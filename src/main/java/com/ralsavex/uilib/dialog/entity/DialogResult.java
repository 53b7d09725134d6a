package com.ralsavex.uilib.dialog.entity;

/**
 * What a dialog shown by {@link com.ralsavex.uilib.dialog.manager.DialogManager} reports: the
 * code of the click (1000 close, 1001 and 1002 the buttons side by side, 1003 and 1004 the
 * buttons one above the other, 1005 the image; a menu reports the item's position) and the data
 * that goes with it.
 */
public class DialogResult {

    private final int clickType;
    private final Object data;

    public DialogResult(int clickType, Object data) {
        this.clickType = clickType;
        this.data = data;
    }

    public int getClickType() {
        return clickType;
    }

    /**
     * The same value as {@link #getClickType()}.
     */
    public int getPosition() {
        return clickType;
    }

    /**
     * The same value as {@link #getClickType()}.
     */
    public int getCode() {
        return clickType;
    }

    public Object getData() {
        return data;
    }
}
