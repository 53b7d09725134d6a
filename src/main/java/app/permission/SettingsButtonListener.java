/*
 * Handles the "设置" button of the settings alert by opening the system app-details screen for the
 * checker's activity. It leaves the checker's pending state and callback untouched, so no verdict
 * is reported from here.
 */
package app.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.dialog.ZZAlert;

import app.base.prefs.ServiceRegistry;

public class SettingsButtonListener implements ZZAlert.ClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final FunctionPermissionChecker checker;

    public SettingsButtonListener(FunctionPermissionChecker checker) {
        this.checker = checker;
    }

    @Override
    public void onClick(View view, int id) {
        if (PatchProxy.proxy(new Object[]{view, new Integer(id)}, this, changeQuickRedirect, false, 589,
                new Class[]{View.class, int.class}, void.class).isSupported) {
            return;
        }
        // The activity comes from the checker's stored state; after a reset it is null and nothing
        // opens.
        goAppDetailSettingIntent(checker.activity);
    }

    /**
     * 跳转到应用详情设置页
     */
    static void goAppDetailSettingIntent(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, null, FunctionPermissionChecker.changeQuickRedirect, true, 577,
                new Class[]{Activity.class}, void.class).isSupported) {
            return;
        }
        if (activity == null) return;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package:" URI limits the details screen to this app.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        try {
            // A missing handler or any other start failure is logged rather than thrown.
            activity.startActivity(intent);
        } catch (Exception e) {
            ServiceRegistry.getLogger().logException("ZZPermissionChecker", e);
        }
    }
}
