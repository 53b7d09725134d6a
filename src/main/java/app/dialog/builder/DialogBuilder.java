package app.dialog.builder;

import android.util.Log;

import androidx.fragment.app.FragmentManager;

import app.core.ui.dialog.base.BaseDialog2;
import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.base.DialogContract;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;
import app.dialog.model.DialogRegistry;
import app.dialog.res.view.DialogHandle;

/**
 * Opens a dialog by its type id in {@link DialogRegistry}: the dialog shows {@code contentParams},
 * its window follows {@code layoutParams}, and its clicks go to {@code subscriber}. Callers set
 * each of these under one of the names below; the first one set is used.
 */
public class DialogBuilder {

    private static final String TAG = "DialogBuilder";

    public String type;
    public String dialogType;
    public String alertId;
    public String tag;
    public String flag;

    public AlertContentParams contentParams;
    public AlertContentParams content;
    public AlertContentParams dialogParams;
    public AlertContentParams params;

    public AlertLayoutParams layoutParams;

    public DialogSubscriber<?> subscriber;
    public DialogSubscriber<?> callback;
    public DialogSubscriber<?> listener;

    public static DialogBuilder create() {
        return new DialogBuilder();
    }

    public static DialogBuilder newInstance() {
        return create();
    }

    /**
     * Shows the dialog; null when its type id is not registered.
     */
    @SuppressWarnings("unchecked")
    public DialogHandle show(FragmentManager fragmentManager) {
        String id = first(type, dialogType, alertId, tag, flag);
        BaseDialog2<Object> dialog = (BaseDialog2<Object>) newDialog(id);
        if (dialog == null) {
            return null;
        }
        dialog.params = first(contentParams, content, dialogParams, params);
        if (dialog.params != null && dialog.params.buttons == null) {
            dialog.params.buttons = dialog.params.buttonTexts;
        }
        dialog.callback = first(subscriber, callback, listener);
        if (layoutParams != null) {
            dialog.cancelable = layoutParams.cancelable;
            dialog.position = layoutParams.position;
        }
        return dialog.show(fragmentManager, id);
    }

    /**
     * A new dialog of the class registered for {@code type}, or null.
     */
    public static BaseDialog2<?> newDialog(String type) {
        Class<? extends DialogContract> dialogClass = type == null ? null : DialogRegistry.dialogClasses.get(type);
        if (dialogClass == null) {
            Log.w(TAG, "no dialog registered for " + type);
            return null;
        }
        try {
            return (BaseDialog2<?>) dialogClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException | ClassCastException e) {
            Log.e(TAG, "cannot make dialog " + type, e);
            return null;
        }
    }

    @SafeVarargs
    private static <V> V first(V... values) {
        for (V value : values) {
            if (value != null) {
                return value;
            }
        }
        return null;
    }
}
