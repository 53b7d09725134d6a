package com.ralsavex.huntersopentandard.common.webview.apkdownload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Random;

import app.download.chunk.DownloadTaskTest;
import app.download2.TransferManager;
import stubs.server.HunterServer;

/** The web pages' APK download: the file comes from the server and goes to the installer; the in-progress notification opens the confirm page, which cancels it. */
@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    private static void download(String url) {
        Intent command = new Intent().putExtra("download_url", url).putExtra("download_only_wifi", false);
        Robolectric.buildService(ApkDownloadService.class, command).create().startCommand(0, 1);
    }

    @Test
    public void yesOnTheConfirmPageCancelsADownloadAndADownloadGoesToTheInstaller() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        HunterServer server = HunterServer.start();
        server.state.store("/apk/slow.apk", new byte[400_000]);
        byte[] apk = new byte[200_000];
        new Random(3).nextBytes(apk);
        server.state.store("/apk/shop-2.1.apk", apk);

        download(server.url() + "/apk/slow.apk?rate=20000");
        String taskId = TransferManager.Holder.INSTANCE.getActiveTasks().keySet().iterator().next();
        ShadowNotificationManager notifications = shadowOf(app.getSystemService(NotificationManager.class));
        DownloadTaskTest.await(() -> notifications.getNotification(taskId.hashCode()) != null
                && notifications.getNotification(taskId.hashCode()).contentIntent != null);
        shadowOf(app).clearNextStartedActivities();
        notifications.getNotification(taskId.hashCode()).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(DownloadConfirmActivity.class.getName(), tapped.getComponent().getClassName());
        DownloadConfirmActivity page = Robolectric.buildActivity(DownloadConfirmActivity.class, tapped).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = Screens.topDialog();
        assertTrue(Screens.texts(page).contains("是否取消下载？"));
        ArrayList<View> yes = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(yes, "是", View.FIND_VIEWS_WITH_TEXT);
        yes.removeIf(v -> !"是".contentEquals(((TextView) v).getText()));
        yes.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(TransferManager.Holder.INSTANCE.getActiveTasks().containsKey(taskId));
        assertTrue(page.isFinishing());

        download(server.url() + "/apk/shop-2.1.apk?portal=web");
        Intent[] install = new Intent[1];
        DownloadTaskTest.await(() -> {
            for (Intent i; install[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(i.getAction())) install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertTrue(install[0].getData().toString().endsWith("/download/shop-2.1.apk"));
        File saved = new File(app.getExternalFilesDir("download"), "shop-2.1.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }
}
