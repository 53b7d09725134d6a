package app.toast;

/**
 * The name some callers give ToastBuilder; Toaster.make(...) and the like are ToastBuilder's members.
 */
public final class Toaster extends ToastBuilder {

    private Toaster() {
        super(null, null, 0);
    }
}
