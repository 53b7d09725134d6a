/*
 * Handles the "返回" button of the settings alert shown by FunctionPermissionChecker. It re-checks
 * the checker's pending permissions against the live grant state. When nothing blocking is still
 * missing it reports onAllowed; otherwise it reports onCancel and may finish the activity. In both
 * cases it then resets the checker. It reads the request state that requestPermissions stored, so
 * it only acts while that state is still set.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.uilib.dialog.ZZAlert;

public class BackButtonListener implements ZZAlert.ClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final FunctionPermissionChecker checker;

    public BackButtonListener(FunctionPermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(View view, int id) {
        // A patch redirect that reports isSupported replaces the whole handler.
        if (PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false, 588,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        Activity activity = checker.activity;
        // Null once the checker has been reset, in which case the click does nothing.
        if (activity != null) {
            PermissionValue[] permissions = checker.permissions;
            // Tries the checker's static patch redirect first; without a supported patch the
            // answer comes from hasBlockingPermission.
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{checker, activity, permissions}, null,
                    FunctionPermissionChecker.changeQuickRedirect, true, 585,
                    new Class[]{FunctionPermissionChecker.class, Context.class, PermissionValue[].class}, boolean.class);
            boolean hasBlocking = proxyResult.isSupported
                    ? ((Boolean) proxyResult.result).booleanValue()
                    : checker.hasBlockingPermission(activity, permissions);
            if (!hasBlocking) {
                FunctionPermissionChecker.PermissionCallback callback = checker.callback;
                if (callback != null) {
                    callback.onAllowed();
                }
            } else {
                FunctionPermissionChecker.PermissionCallback callback = checker.callback;
                if (callback != null) {
                    callback.onCancel();
                }
                if (checker.finishActivity) {
                    checker.activity.finish();
                }
            }

            // Clears activity, permissions and callback, so a later click or result finds no
            // pending request.
            checker.reset();
        }
    }
}
