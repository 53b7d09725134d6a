package com.ralsavex.uilib.dialog.config;

/**
 * Content of a dialog opened by {@link com.ralsavex.uilib.dialog.builder.DialogBuilder}: a
 * {@link DialogBuilder} that can also carry a menu's items as its data.
 *
 * @param <T> type of the dialog's data
 */
public class DialogParams<T> extends DialogBuilder<T> {

    public DialogParams<T> setItems(T items) {
        setData(items);
        return this;
    }
}
