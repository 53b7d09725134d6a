package app.webview.bridge;

import com.ralsavex.module.webview.page.WebContainerPageTest;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppTask;

import java.util.Collections;

/** A page asks the container's bridge for the page stack (the page-stack ability from AbilityRegistry's list). */
@RunWith(RobolectricTestRunner.class)
public class PageStackTest extends BridgePageTest {

    @Test
    public void aPageGetsTheStackWithItselfOnTopAsAVisibleWebPage() throws Exception {
        assertEquals("1", call("hasSupportFeature", "{\"callback\":\"cb\",\"method\":\"getStackPages\"}").getString("code"));
        // The system's task list (the host's): one task, the page's.
        ActivityManager.AppTask task = ShadowAppTask.newInstance();
        ActivityManager.RecentTaskInfo info = new ActivityManager.RecentTaskInfo();
        info.taskId = page.getTaskId();
        shadowOf(task).setTaskInfo(info);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setAppTasks(Collections.singletonList(task));

        JSONObject answer = call("getStackPages", "{\"callback\":\"cb\"}");
        assertEquals(answer.toString(), "0", answer.getString("code"));
        JSONArray pages = answer.getJSONArray("pages");
        JSONObject top = pages.getJSONObject(pages.length() - 1);
        assertEquals("web", top.getString("type"));
        assertEquals("1", top.getString("isVisible"));
        assertEquals("https://m.trusted.test/page.html", WebContainerPageTest.untimed(top.getString("url")));
    }

    @Test
    public void everyAbilityAddedFromTheRegistrysListIsSupported() throws Exception {
        for (String method : new String[]{"getStackPages", "navigateBackward", "navigateForward"}) {
            assertEquals(method, "1", call("hasSupportFeature", "{\"callback\":\"cb\",\"method\":\"" + method + "\"}").getString("code"));
        }
    }
}
