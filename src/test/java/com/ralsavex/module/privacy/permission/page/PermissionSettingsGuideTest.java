package com.ralsavex.module.privacy.permission.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The scene permission page: a permission the system denies guides the user to the app's settings. */
@RunWith(RobolectricTestRunner.class)
public class PermissionSettingsGuideTest {

    @Test
    public void aDeniedPermissionGuidesToTheAppSettings() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        // The launch page opens the main screen after its delay; that start is taken off the
        // queue of started pages, so what a test reads there is its own.
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), PermissionSceneManagerActivity.class)
                .putExtra("permission", ZZPrivacyUsageScene.INSTANCE.getPermission(Manifest.permission.CAMERA));
        ActivityController<PermissionSceneManagerActivity> controller =
                Robolectric.buildActivity(PermissionSceneManagerActivity.class, intent).setup();
        PermissionSceneManagerActivity page = controller.get();
        TextView status = page.findViewById(R.id.permission_status);
        assertEquals("去设置", status.getText().toString());

        page.findViewById(R.id.permission_detail_container).performClick();
        Intent settings = shadowOf(page).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + page.getPackageName(), settings.getData().toString());

        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA);
        controller.pause().resume();
        assertEquals("back from the settings, the page shows the permission on", "已开启", status.getText().toString());
    }
}
