package com.ralsavex.base.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The AB-test debug page (nothing in the app opens it): a mock value chosen for a key is what AbTestManager answers. */
@RunWith(RobolectricTestRunner.class)
public class ABTestDebugPageTest {

    @Test
    public void aChosenMockIsWhatAbTestManagerAnswers() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        // The page lists the items of the mock file on external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File mock = new File(Environment.getExternalStorageDirectory(), "example_app/abtest_mock_sp.lxc");
        mock.getParentFile().mkdirs();
        Files.write(mock.toPath(), ("{\"enabled\":true,\"itemList\":[{\"key\":\"androidWebviewImage\",\"value\":\"0\","
                + "\"mockValue\":\"0\",\"candidate\":[\"0\",\"1\"]}]}").getBytes(StandardCharsets.UTF_8));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ABTestDebugFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        assertTrue("the item shows", Launcher.waitFor(() -> list.getChildCount() == 1, 5000));
        list.getChildAt(0).findViewById(R.id.value).performClick();
        assertTrue("the options show", Launcher.waitFor(() -> Screens.topDialog() != null, 5000));
        Dialog dialog = Screens.topDialog();
        ViewGroup options = dialog.findViewById(R.id.abtest_mock_options);
        options.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("1", AbTestManager.getInstance().getValue("androidWebviewImage"));
    }
}
