package app.toast;

/**
 * The name some callers give ToastStyle; ToastType.ERROR and the like are ToastStyle's constants.
 */
public final class ToastType extends ToastStyle {

    private ToastType() {
        super(null);
    }
}
