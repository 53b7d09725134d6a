package app.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.router.UrlRouter;
import app.update.event.UpdateCheckEvent;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.HunterServer;
import stubs.server.Upgrade;

/** The update check the main screen makes when it shows (app version 1.0.7) against the version the server offers. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    /** Hears the check's answer being handled. */
    public static class Checked {
        volatile boolean done;

        @Subscribe
        public void on(UpdateCheckEvent event) {
            done = true;
        }
    }

    private HunterServer server;
    private final Checked checked = new Checked();

    @Before
    public void startTheApp() throws Exception {
        server = HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        // The launch page opens the main screen after its delay; that start is taken off the
        // queue of started pages, so what a test reads there is its own.
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        ApkUpdateUtil.firstCheck = true;
        EventBus.getDefault().register(checked);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(checked);
        server.state.release = null;
    }

    /** Offers release and opens the main screen; returns once its update check was answered. */
    private MainActivity mainScreenWith(Upgrade.Release release) throws InterruptedException {
        server.state.release = release;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/mainPage/jump").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue("the check is answered", Launcher.waitFor(() -> checked.done, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Offers release 1.0.10 at the given path, taps "立即更新" and hands back the notifications the download posts. */
    private ShadowNotificationManager updateNow(String path) throws InterruptedException {
        MainActivity main = mainScreenWith(new Upgrade.Release("1.0.10", false, "修复已知问题", path));
        ArrayList<View> update = new ArrayList<>();
        Screens.topDialog().getWindow().getDecorView().findViewsWithText(update, "立即更新", View.FIND_VIEWS_WITH_TEXT);
        update.get(0).performClick();
        return shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aNewerVersionOffersTheUpgradeOnce() throws Exception {
        MainActivity main = mainScreenWith(new Upgrade.Release("1.0.10", false, "修复已知问题", "/apk/1.0.10.apk"));
        Dialog dialog = Screens.topDialog();
        assertTrue(Screens.texts(main).containsAll(Arrays.asList("更新提示", "修复已知问题", "下次再说", "立即更新")));
        dialog.dismiss();

        checked.done = false;
        mainScreenWith(new Upgrade.Release("1.0.10", false, "修复已知问题", "/apk/1.0.10.apk"));
        assertNull("an optional upgrade is offered once a run", Screens.topDialog());
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        mainScreenWith(new Upgrade.Release("1.0.7", false, "修复已知问题", "/apk/1.0.7.apk"));
        assertNull(Screens.topDialog());
    }

    @Test
    public void aForcedUpgradeLeavesOnlyExitOrUpdate() throws Exception {
        MainActivity main = mainScreenWith(new Upgrade.Release("1.1.0", true, "重要更新", "/apk/1.1.0.apk"));
        List<String> texts = Screens.texts(main);
        assertTrue(texts.containsAll(Arrays.asList("更新提示", "重要更新", "退出", "立即更新")));
        assertFalse(texts.contains("下次再说"));
        Dialog dialog = Screens.topDialog();
        dialog.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("back does not close it", dialog.isShowing());
    }

    @Test
    public void aDownloadedPackageThatFailsItsCheckIsReportedInTheNotification() throws Exception {
        server.state.store("/apk/1.0.10.apk", new byte[4096]);
        ShadowNotificationManager notifications = updateNow("/apk/1.0.10.apk");
        assertTrue("the download ends", Launcher.waitFor(() -> notifications.getNotification(0) != null
                && notifications.getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS) == 100, 10000));
        Notification shown = notifications.getNotification(0);
        assertEquals("正在下载1.0.10", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("更新失败，安装包文件异常，请更换网络环境并重新下载！", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void aDownloadUnderWayShowsHowFarItGot() throws Exception {
        server.state.store("/apk/1.0.10.apk", new byte[400_000]);
        ShadowNotificationManager notifications = updateNow("/apk/1.0.10.apk?rate=200000");
        assertTrue("part way the notification shows how much is downloaded", Launcher.waitFor(() -> notifications.getNotification(0) != null
                && notifications.getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS) > 0
                && notifications.getNotification(0).extras.getInt(Notification.EXTRA_PROGRESS) < 100, 10000));
        Notification shown = notifications.getNotification(0);
        assertEquals("已下载" + shown.extras.getInt(Notification.EXTRA_PROGRESS) + "%", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
