package com.ralsavex.uilib.dialog.manager;

import com.ralsavex.uilib.dialog.entity.DialogResult;

/**
 * Hears the clicks of a dialog shown by {@link DialogManager}.
 *
 * @param <T> type of the dialog's data
 */
public class DialogCallback<T> {

    public void callback(DialogResult result) {
    }
}
