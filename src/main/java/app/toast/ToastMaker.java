package app.toast;

/**
 * The name some callers give ToastBuilder; ToastMaker.make(...) and the like are ToastBuilder's members.
 */
public final class ToastMaker extends ToastBuilder {

    private ToastMaker() {
        super(null, null, 0);
    }
}
