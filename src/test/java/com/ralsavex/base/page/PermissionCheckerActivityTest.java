package com.ralsavex.base.page;

import static android.Manifest.permission.CAMERA;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.dialog.res.DialogIdRes;
import app.permission.PermissionDescriptions;
import com.ralsavex.base.permission.PermissionValue;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.main.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The permission relay page asks for what its target needs through FunctionPermissionChecker; the
 * system's answer (played here) comes back to the page: granted opens the target, denied shows the
 * guide to the app's settings.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerActivityTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private PermissionCheckerActivity openForCamera() {
        Intent target = new Intent(app, SettingActivity.class).putExtra("from", "relay");
        Intent intent = new Intent(app, PermissionCheckerActivity.class)
                .putExtra("PermissionCheckerActivity", target)
                .putParcelableArrayListExtra("lackPermissionValues", new ArrayList<>(Collections.singletonList(
                        new PermissionValue(CAMERA, true, true, false))));
        PermissionCheckerActivity page = Robolectric.buildActivity(PermissionCheckerActivity.class, intent).setup().get();
        assertEquals(CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
        return page;
    }

    private static Intent startedTarget(PermissionCheckerActivity page) {
        for (Intent i; (i = shadowOf(page).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && SettingActivity.class.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        return null;
    }

    @Test
    public void grantedOpensTheTarget() {
        PermissionCheckerActivity page = openForCamera();
        shadowOf(app).grantPermissions(CAMERA);
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{CAMERA}, new int[]{PERMISSION_GRANTED});

        Intent started = startedTarget(page);
        assertEquals("relay", started.getStringExtra("from"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void deniedGuidesToTheAppSettings() {
        PermissionCheckerActivity page = openForCamera();
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode,
                new String[]{CAMERA}, new int[]{PERMISSION_DENIED});

        Dialog guide = Screens.topDialog();
        // The camera's name is already in its description, so the closing line names no permission.
        assertEquals(PermissionDescriptions.permissionDescriptions.get(CAMERA) + "请在\"设置-权限管理\"中开启相关权限。",
                ((TextView) guide.findViewById(DialogIdRes.zz_alert_message)).getText().toString());
        guide.findViewById(DialogIdRes.zz_alert_positive).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getData().toString());

        // Back without the permission: the camera blocks, so the page closes and the target stays shut.
        guide.findViewById(DialogIdRes.zz_alert_negative).performClick();
        assertTrue(page.isFinishing());
        assertNull(startedTarget(page));
    }
}
