package com.ralsavex.base.notification.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

import api.router.ApiCallback;
import api.router.ApiDispatcher;
import api.router.invoke.ApiRequest;

/**
 * The message center asks main/ApiBradge for the notification dialog's text (as its
 * checkNotificationPermissionDialog does) and shows it: no answer while notifications are on; off,
 * the grant dialog shows the title and its lines, and its button opens the push guide page.
 */
@RunWith(RobolectricTestRunner.class)
public class GrantNotificationPermissionTest {

    @Test
    public void withNotificationsOffTheGrantDialogShowsAndLeadsToThePushGuide() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AtomicBoolean answered = new AtomicBoolean();

        ask(page, answered);
        assertFalse(Launcher.waitFor(answered::get, 500));

        NotificationManager notifications = (NotificationManager) page.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(notifications).setNotificationsEnabled(false);
        ask(page, answered);
        assertTrue(Launcher.waitFor(() -> Screens.topDialog() != null, 5000));
        Dialog dialog = Screens.topDialog();
        assertEquals("开启消息通知", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        ViewGroup lines = dialog.findViewById(R.id.layout_content);
        assertEquals("新消息、验机进度第一时间提醒", ((TextView) lines.getChildAt(1)).getText().toString());
        assertEquals(3, lines.getChildCount());

        Launcher.click(dialog, R.id.tv_button_jump);
        assertFalse(dialog.isShowing());
        String started = shadowOf(page).getNextStartedActivity().toUri(0);
        assertTrue(started, started.contains("guidepushwechatv2"));
    }

    private static void ask(FragmentActivity page, AtomicBoolean answered) {
        ApiRequest event = ApiDispatcher.getInstance().newRequest();
        event.module = "main";
        event.controller = "ApiBradge";
        event.action = "getGrantNotificationPermissionDialogParam";
        event.send(new ApiCallback<GrantNotificationPermissionDialogParam>(GrantNotificationPermissionDialogParam.class) {
            @Override
            public void onResult(int requestCode, GrantNotificationPermissionDialogParam response) {
                answered.set(true);
                NotificationPermissionDialogHelper.show(page.getSupportFragmentManager(), "messageCenterShow", response);
            }
        });
    }
}
