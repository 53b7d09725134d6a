package app.toast;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The name some callers give ToastBuilder; CustomToast.makeText(...) is ToastBuilder's. The field
 * is the hot-patch hook its callers pass to PatchProxy.
 */
public final class CustomToast extends ToastBuilder {

    public static ChangeQuickRedirect changeQuickRedirect;

    private CustomToast() {
        super(null, null, 0);
    }
}
