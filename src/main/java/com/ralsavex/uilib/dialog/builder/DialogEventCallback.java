package com.ralsavex.uilib.dialog.builder;

import com.ralsavex.uilib.dialog.event.DialogEvent;

/**
 * Hears the clicks of a dialog opened by {@link DialogBuilder}.
 */
public class DialogEventCallback {

    public void callback(DialogEvent event) {
    }
}
