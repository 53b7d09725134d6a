package com.ralsavex.module.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.download.task.TransferTask;
import app.router.UrlRouter;
import stubs.server.HunterServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The web module's Demo page: opened by its route, a touch-down shows its dialog and sends its request. */
@RunWith(RobolectricTestRunner.class)
public class DemoPageTest {
    private static final String PATH = "/zz/transfer/webviewDemo";

    @Test
    public void aTouchDownShowsTheSimpleDialogAndSendsTheRequest() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        HunterServer server = HunterServer.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/Demo/jump").navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity page = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();

        int sent = server.state.receivedAt(PATH).size();
        long now = SystemClock.uptimeMillis();
        page.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        int simpleDialogs = 0;
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragmentV2 && ((DialogFragmentV2) fragment).module instanceof TransferTask) {
                simpleDialogs++;
            }
        }
        assertEquals(1, simpleDialogs);
        assertTrue(Launcher.waitFor(() -> server.state.receivedAt(PATH).size() == sent + 1, 5000));
    }
}
