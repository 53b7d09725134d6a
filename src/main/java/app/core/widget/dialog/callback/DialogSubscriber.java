package app.core.widget.dialog.callback;

import app.dialog.res.entity.DialogCallbackEntity;

/**
 * Receives a dialog's result. A subscriber overrides the one method it names; each of them hands
 * the entity on to the next, so the dialog reaching {@link #onDialogCallback} reaches it.
 *
 * @param <T> type of the result's data
 */
public abstract class DialogSubscriber<T> {

    public void onDialogCallback(DialogCallbackEntity entity) {
        onCallback(entity);
    }

    public void onCallback(DialogCallbackEntity entity) {
        callback(entity);
    }

    public void callback(DialogCallbackEntity entity) {
        onResult(entity);
    }

    public void onResult(DialogCallbackEntity entity) {
        handleEvent(entity);
    }

    public void handleEvent(DialogCallbackEntity entity) {
    }
}
