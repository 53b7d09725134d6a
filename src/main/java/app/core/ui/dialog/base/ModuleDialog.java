package app.core.ui.dialog.base;

/**
 * A {@link BaseDialog2} shown as a module of a page's dialog flow (bottom image, C2B content).
 *
 * @param <T> type of the dialog's data
 */
public abstract class ModuleDialog<T> extends BaseDialog2<T> {
}
