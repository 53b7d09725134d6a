package com.ralsavex.huntersopentandard.business.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.activity.AndroidCheckReportActivity;
import com.ralsavex.huntersopentandard.business.check.activity.ImeiCheckActivity;
import com.ralsavex.huntersopentandard.business.check.dialog.ImeiDialog;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.router.UrlRouter;

/**
 * IMEI typed in on the IMEI photo page (imei_check): its input dialog refuses an empty IMEI and
 * sends a typed one to the server, whose report opens on the report page.
 */
@RunWith(RobolectricTestRunner.class)
public class ImeiTypedTest {
    private Application app;
    private ImeiDialog dialog;

    @Before
    public void openTheInputDialog() throws Exception {
        SignedIn.user();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        app = RuntimeEnvironment.getApplication();
        assertTrue("the start walks on to the main screen", Launcher.waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 10000));
        UrlRouter.appContext = app;

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/imei_check/jump").navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(ImeiCheckActivity.class.getName(), next.getComponent().getClassName());
        ImeiCheckActivity page = Robolectric.buildActivity(ImeiCheckActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.lly_write_imei).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog = (ImeiDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ShadowToast.reset();
    }

    @Test
    public void anEmptyImeiIsRefused() {
        dialog.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入IMEI号", ShadowToast.getTextOfLatestToast());
        assertTrue("the dialog stays open", dialog.isShowing());
    }

    @Test
    public void aTypedImeiOpensItsReport() throws Exception {
        dialog.inputEdit.setText("861234567890128");
        dialog.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertFalse(dialog.isShowing());
        Intent[] started = new Intent[1];
        assertTrue("the report opens", Launcher.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null, 10000));
        assertEquals(AndroidCheckReportActivity.class.getName(), started[0].getComponent().getClassName());
        assertTrue(started[0].getStringExtra("reportData").contains("AR20261201001"));
    }
}
