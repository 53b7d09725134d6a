package app.dialog.res.popup;

import app.dialog.res.view.DialogHandle;

/**
 * A popup that the popup queue can close.
 */
public interface PopupAware extends DialogHandle {
}
