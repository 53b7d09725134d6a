package com.ralsavex.module.privacy.permission.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.privacy.permission.ZZPrivacyUsageScene;
import com.ralsavex.module.privacy.permission.common.PrivacyDatabase;
import com.ralsavex.module.privacy.permission.common.PrivacySwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.privacy.scene.db.PermissionDatabaseHolder;
import app.privacy.scene.db.PermissionSceneEntity;

/**
 * The scene permission page lists the scenes the app's start read from its database; a scene
 * switched there is stored again. (A class of its own: the start reads the database once a process.)
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionScenesTest {

    @Test
    public void scenesKeptInTheDatabaseShowAndAToggledSceneIsStored() throws Exception {
        // A scene the camera was granted for, as an earlier run stored it.
        Application app = ApplicationProvider.getApplicationContext();
        PrivacyDatabase earlier = Room.databaseBuilder(app, PrivacyDatabase.class, "privacy").allowMainThreadQueries().build();
        earlier.permissionDao().insertAll(new PermissionSceneEntity(Manifest.permission.CAMERA, "scan", "扫码验机", "扫描二维码", true, 1L));
        earlier.close();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, PermissionSceneManagerActivity.class)
                .putExtra("permission", ZZPrivacyUsageScene.INSTANCE.getPermission(Manifest.permission.CAMERA));
        PermissionSceneManagerActivity page = Robolectric.buildActivity(PermissionSceneManagerActivity.class, intent).setup().get();
        RecyclerView scenes = page.findViewById(R.id.permission_scene_list);
        scenes.measure(0, 0);
        scenes.layout(0, 0, 1080, 1920);
        View row = scenes.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("扫码验机", ((TextView) row.findViewById(R.id.permission_name)).getText().toString());
        PrivacySwitchView toggle = row.findViewById(R.id.permission_switch);
        assertTrue(toggle.isChecked());

        toggle.performClick();
        assertTrue(Launcher.waitFor(() -> !PermissionDatabaseHolder.INSTANCE.getDatabase().permissionDao().getAll().get(0).getGranted(), 5000));
    }
}
