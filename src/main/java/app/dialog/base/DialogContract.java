package app.dialog.base;

/**
 * What every dialog that {@link app.dialog.model.DialogRegistry} can name is: a content module
 * that the dialog host shows.
 */
public interface DialogContract {
}
