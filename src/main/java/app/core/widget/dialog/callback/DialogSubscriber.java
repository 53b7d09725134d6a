package app.core.widget.dialog.callback;

import app.dialog.res.entity.DialogCallbackEntity;

/**
 * Receives a dialog's result. A subscriber overrides the one method it names; each of them hands
 * the entity on to the next, so a dialog reaching {@link #onDialogCallback} reaches it. A dialog
 * reaching {@link #onCallback} first goes up to {@link #onDialogCallback}, then down the chain.
 *
 * @param <T> type of the result's data
 */
public abstract class DialogSubscriber<T> {

    private boolean dispatching;

    public void onDialogCallback(DialogCallbackEntity entity) {
        dispatching = true;
        try {
            onCallback(entity);
        } finally {
            dispatching = false;
        }
    }

    public void onCallback(DialogCallbackEntity entity) {
        if (!dispatching) {
            onDialogCallback(entity);
            return;
        }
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
