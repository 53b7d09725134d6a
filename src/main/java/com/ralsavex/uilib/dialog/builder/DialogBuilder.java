package com.ralsavex.uilib.dialog.builder;

import com.ralsavex.uilib.dialog.config.DialogConfig;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.event.DialogEvent;
import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.manager.DialogManager;

/**
 * {@link DialogManager} as the web and chat pages name it: content from a
 * {@link com.ralsavex.uilib.dialog.config.DialogParams}, window from a {@link DialogConfig}, and
 * clicks to a {@link DialogEventCallback} (or a {@link DialogCallback}).
 */
public class DialogBuilder extends DialogManager {

    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public DialogBuilder setConfig(DialogConfig config) {
        setWindowStyle(config);
        return this;
    }

    public DialogBuilder setCallback(final DialogEventCallback callback) {
        setCallback(new DialogCallback() {
            @Override
            public void callback(DialogResult result) {
                if (callback != null) {
                    callback.callback(new DialogEvent(result.getClickType(), result.getData()));
                }
            }
        });
        return this;
    }
}
