package com.ralsavex.module.privacy.permission.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.privacy.permission.PermissionDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The system permission page (opened by its manifest entry: nothing in the app links to it) lists
 * one row per permission group; a row hands its whole group to the scene page, which shows the
 * group and that it is not granted.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    @Test
    public void aGroupRowOpensTheScenePageWithTheWholeGroup() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        PermissionManagerActivity page = Robolectric.buildActivity(PermissionManagerActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), PermissionManagerActivity.class)).setup().get();
        RecyclerView list = page.findViewById(R.id.permission_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(7, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder location = list.findViewHolderForAdapterPosition(0);
        assertEquals("位置", ((TextView) location.itemView.findViewById(R.id.permission_name)).getText().toString());

        location.itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        Parcelable[] group = next.getParcelableArrayExtra("permissions");
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                Arrays.stream(group).map(p -> ((PermissionDetail) p).getPermission()).toArray());
        PermissionSceneManagerActivity scenes = Robolectric.buildActivity(PermissionSceneManagerActivity.class, next).setup().get();
        assertEquals("位置", ((TextView) scenes.findViewById(R.id.permission_name)).getText().toString());
        assertEquals("去设置", ((TextView) scenes.findViewById(R.id.permission_status)).getText().toString());
    }
}
