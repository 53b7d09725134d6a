package com.ralsavex.uilib.dialog.manager;

import androidx.fragment.app.FragmentManager;

import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.entity.DialogResult;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.dialog.res.entity.DialogCallbackEntity;
import app.dialog.res.view.DialogHandle;

/**
 * Opens a dialog by its type id (see {@link app.dialog.model.DialogRegistry}) with the content of
 * a {@link DialogBuilder}, the window of a {@link DialogWindowStyle}, and tells a
 * {@link DialogCallback} about its clicks.
 */
public class DialogManager {

    private String type;
    private DialogBuilder<?> builder;
    private DialogWindowStyle windowStyle;
    private DialogCallback<?> callback;

    public static DialogManager create() {
        return new DialogManager();
    }

    public static DialogManager getInstance() {
        return create();
    }

    public DialogManager setType(String type) {
        this.type = type;
        return this;
    }

    public DialogManager setDialogType(String type) {
        return setType(type);
    }

    public DialogManager setTag(String type) {
        return setType(type);
    }

    public DialogManager setParams(DialogBuilder<?> builder) {
        this.builder = builder;
        return this;
    }

    public DialogManager setBuilder(DialogBuilder<?> builder) {
        return setParams(builder);
    }

    public DialogManager setDialogBuilder(DialogBuilder<?> builder) {
        return setParams(builder);
    }

    public DialogManager setWindowStyle(DialogWindowStyle windowStyle) {
        this.windowStyle = windowStyle;
        return this;
    }

    public DialogManager setStyle(DialogWindowStyle windowStyle) {
        return setWindowStyle(windowStyle);
    }

    public DialogManager setCallback(DialogCallback<?> callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows the dialog; returns it to close it later, or null when its type is not registered.
     */
    public DialogHandle show(FragmentManager fragmentManager) {
        AlertContentParams<Object> content = new AlertContentParams<>();
        if (builder != null) {
            content.title = builder.getTitle();
            content.content = builder.getContent();
            content.titleSpanned = builder.getSpannedTitle();
            content.contentSpanned = builder.getSpannedContent();
            content.buttons = builder.getButtons();
            content.image = builder.getImageUrl() != null ? builder.getImageUrl()
                    : builder.getImageUri() != null ? builder.getImageUri().toString() : null;
            content.data = builder.getData();
        }
        DialogWindowStyle style = windowStyle != null ? windowStyle : new DialogWindowStyle();
        AlertLayoutParams layout = new AlertLayoutParams();
        layout.position = style.getPosition();
        layout.cancelable = style.isCancelable();
        layout.canceledOnTouchOutside = style.isCanceledOnTouchOutside();
        layout.showCloseButton = style.isShowClose();

        app.dialog.builder.DialogBuilder dialog = app.dialog.builder.DialogBuilder.create();
        dialog.type = type;
        dialog.contentParams = content;
        dialog.layoutParams = layout;
        dialog.subscriber = new ResultSubscriber(callback);
        DialogHandle handle = dialog.show(fragmentManager);
        if (handle instanceof DialogFragmentV2) {
            // The host builds its view after this call, so it still takes these.
            DialogFragmentV2 host = (DialogFragmentV2) handle;
            host.hasBgColor = style.isDimBackground();
            host.isNeedMask = style.isDimBackground();
            host.isNeedPopupAnim = style.isAnimEnabled();
            host.enterAnim = style.getEnterAnim();
            host.exitAnim = style.getExitAnim();
        }
        return handle;
    }

    /**
     * Passes a dialog's result on to a {@link DialogCallback}.
     */
    static class ResultSubscriber extends DialogSubscriber<Object> {
        final DialogCallback<?> callback;

        ResultSubscriber(DialogCallback<?> callback) {
            this.callback = callback;
        }

        @Override
        public void onDialogCallback(DialogCallbackEntity entity) {
            if (callback != null && entity != null) {
                callback.callback(new DialogResult(entity.code, entity.data));
            }
        }
    }
}
