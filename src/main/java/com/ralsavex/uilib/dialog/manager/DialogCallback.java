package com.ralsavex.uilib.dialog.manager;

import com.ralsavex.uilib.dialog.entity.DialogResult;

/**
 * Hears the clicks of a dialog shown by {@link DialogManager}.
 */
public class DialogCallback {

    public void callback(DialogResult result) {
    }
}
