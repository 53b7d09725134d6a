package app.toast;

/**
 * The name some callers give ToastBuilder; ToastMessage.make(...) and the like are ToastBuilder's members.
 */
public final class ToastMessage extends ToastBuilder {

    private ToastMessage() {
        super(null, null, 0);
    }
}
