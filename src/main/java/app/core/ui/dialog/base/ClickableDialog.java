package app.core.ui.dialog.base;

/**
 * A {@link BaseDialog2} that hears the clicks on its views in {@link #onClick}.
 *
 * @param <T> type of the dialog's data
 */
public abstract class ClickableDialog<T> extends BaseDialog2<T> {
}
