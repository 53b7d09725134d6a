package app.toast;

/**
 * The name some callers give ToastBuilder; ToastHelper.make(...) and the like are ToastBuilder's members.
 */
public final class ToastHelper extends ToastBuilder {

    private ToastHelper() {
        super(null, null, 0);
    }
}
