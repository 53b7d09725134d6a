package app.toast;

/**
 * The name some callers give ToastBuilder; ToastUtil.make(...) and the like are ToastBuilder's members.
 */
public final class ToastUtil extends ToastBuilder {

    private ToastUtil() {
        super(null, null, 0);
    }
}
