package app.webview.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.HunterServer;

/** A page calls the container, share, calendar, screen, record and event abilities by name (protocol v1). */
@RunWith(RobolectricTestRunner.class)
public class ContainerAbilitiesTest extends BridgePageTest {

    @Test
    public void vibrateReachesTheVibratorAndADurationThatIsNoNumberFails() throws Exception {
        assertEquals("0", call("vibrate", "{\"callback\":\"cb\",\"duration\":\"200\"}").getString("code"));
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals("-1", call("vibrate", "{\"callback\":\"cb\",\"duration\":\"long\"}").getString("code"));
    }

    @Test
    public void screenKeepsOnAndRefusesABrightnessAboveOne() throws Exception {
        assertEquals("0", call("setKeepScreenOn", "{\"callback\":\"cb\",\"keepOn\":\"1\"}").getString("code"));
        assertTrue((page.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("-1", call("setScreenBrightness", "{\"callback\":\"cb\",\"brightness\":\"2\"}").getString("code"));
    }

    @Test
    public void shareOpensTheShareDialogAndAPlatformGoesStraightToItsChannel() throws Exception {
        String share = "{\"callback\":\"cb\",\"title\":\"T\",\"url\":\"https://m.trusted.test/r\",\"platform\":\"more\"}";
        assertEquals("0", call("share", share).getString("code"));
        assertNotNull(((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("BasePageBaseShareDialog"));
        assertEquals("0", call("shareToPlatform", share).getString("code"));
        Intent chooser = shadowOf(page).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("T\nhttps://m.trusted.test/r", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("-1", call("shareToPlatform", share.replace("more", "fax")).getString("code"));
    }

    @Test
    public void calendarRemindInsertsTheEventAndItsReminderAndABadTimeFails() throws Exception {
        // The phone has one calendar, _ID 3.
        shadowOf(app.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public long getLong(int column) { return 3; }
            @Override public void close() { }
        });
        assertEquals("0", call("saveCalendarRemind", "{\"callback\":\"cb\",\"title\":\"Sale\",\"startTime\":\"1800000000000\","
                + "\"endTime\":\"1800003600000\",\"remindTime\":\"15\"}").getString("code"));
        ShadowContentResolver resolver = shadowOf(app.getContentResolver());
        ContentValues event = null;
        ContentValues reminder = null;
        for (ShadowContentResolver.InsertStatement insert : resolver.getInsertStatements()) {
            if (insert.getUri().equals(CalendarContract.Events.CONTENT_URI)) event = insert.getContentValues();
            if (insert.getUri().equals(CalendarContract.Reminders.CONTENT_URI)) reminder = insert.getContentValues();
        }
        assertEquals(3L, (long) event.getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Sale", event.getAsString(CalendarContract.Events.TITLE));
        assertEquals(1800000000000L, (long) event.getAsLong(CalendarContract.Events.DTSTART));
        assertEquals(15, (int) reminder.getAsInteger(CalendarContract.Reminders.MINUTES));
        assertEquals("-1", call("saveCalendarRemind", "{\"callback\":\"cb\",\"title\":\"Sale\",\"startTime\":\"tomorrow\"}").getString("code"));
    }

    @Test
    public void refreshReloadsThePage() throws Exception {
        bridge.onNativeMethodCall("v1", "refreshPage", "{\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, webView.getReloadInvocations());
    }

    @Test
    public void goBackWithoutHistoryClosesThePage() throws Exception {
        bridge.onNativeMethodCall("v1", "goBack", "{\"callback\":\"cb\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.isFinishing());
    }

    @Test
    public void anEventPostedByAPageReachesItsSubscriber() throws Exception {
        bridge.onNativeMethodCall("v1", "subscribeEvent", "{\"callback\":\"cb\",\"eventName\":\"paid\"}");
        bridge.onNativeMethodCall("v1", "postEvent", "{\"callback\":\"done\",\"eventName\":\"paid\",\"data\":\"42\"}");
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject event = new JSONObject(webView.getLastEvaluatedJavascript().replaceAll("^javascript:cb\\('|'\\)$", ""));
        assertEquals("paid", event.getString("eventName"));
        assertEquals("42", event.getString("data"));
    }

    @Test
    public void recordNeedsThePermissionThenAnswersItsFile() throws Exception {
        assertEquals("-1", call("startRecord", "{\"callback\":\"cb\"}").getString("code"));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals("0", call("startRecord", "{\"callback\":\"cb\"}").getString("code"));
        JSONObject stopped = call("stopRecord", "{\"callback\":\"cb\"}");
        assertEquals("0", stopped.getString("code"));
        assertTrue(stopped.getString("filePath").endsWith(".m4a"));
    }

    @Test
    public void theMoreDialogShowsThePagesItemsFromTheServerAndAnswersTheTappedOne() throws Exception {
        HunterServer server = HunterServer.start();
        Map<String, Object> item = new HashMap<>();
        item.put("title", "Report");
        item.put("jumpUrl", "zzhunterstandard://jump/core/web/jump?url=" + Uri.encode("https://m.trusted.test/report.html"));
        server.state.moreDialogs.put("P7", Collections.singletonList(item));
        assertEquals("0", call("showMoreDialogV2", "{\"callback\":\"cb\",\"pageId\":\"P7\",\"extend\":\"e1\"}").getString("code"));
        Fragment dialog = layout.getHost().getFragment().getChildFragmentManager().getFragments().get(0);
        ViewGroup items = dialog.getView().findViewById(R.id.more_dialog_items);
        for (int i = 0; i < 500 && items.getChildCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("e1", server.state.receivedAt("/zzopen/hunterpub/getMoreDialog").get(0).params.get("extend"));
        assertEquals("Report", ((TextView) items.getChildAt(0).findViewById(R.id.more_dialog_item_title)).getText().toString());
        items.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        JSONObject tapped = answer(webView.getLastEvaluatedJavascript());
        assertEquals("1", tapped.getString("code"));
        assertEquals(0, tapped.getInt("index"));
        assertTrue(send("showMoreDialogV2", "{\"callback\":\"cb\"}").contains("\"code\":\"-100\""));
    }
}
