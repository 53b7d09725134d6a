package com.ralsavex.huntersopentandard.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.uilib.vo.ImageViewVo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.HunterServer;

/** The old web container opened on a page of the server stand-in; the page calls it through ralsavexMApplication. */
@RunWith(RobolectricTestRunner.class)
public class OldContainerTest {
    static final String HTML = "<html><body>old container</body></html>";

    HunterServer server;
    String pageUrl;
    ActivityController<WebviewActivity> controller;
    ShadowWebView webView;

    @Before
    public void openThePage() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        server = HunterServer.start();
        server.state.store("/m/old.html", HTML.getBytes(StandardCharsets.UTF_8));
        pageUrl = server.url() + "/m/old.html";
        controller = open(WebviewActivity.class, new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class)
                .putExtra("url", pageUrl));
        webView = shadowOf(controller.get().fragment.getWebview().getOrignalWebView());
    }

    static <T extends FragmentActivity> ActivityController<T> open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    String executeCmd(String method, String args) {
        ((JSCall) webView.getJavascriptInterface("ralsavexMApplication")).executeCmd(method, args);
        shadowOf(Looper.getMainLooper()).idle();
        return webView.getLastEvaluatedJavascript();
    }

    @Test
    public void loadsTheServersPageOfItsUrl() throws Exception {
        String loaded = webView.getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(pageUrl + "?") && loaded.contains("webview=zzn"));
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute()) {
            assertEquals(HTML, response.body().string());
        }
    }

    @Test
    public void aPageCallRunsTheApiMethodAndAnswersItsCallback() {
        String answer = executeCmd("setTitle", "{\"title\":\"旧容器\",\"callback\":\"cb\"}");
        assertEquals("旧容器", ((TextView) controller.get().findViewById(R.id.activity_title)).getText().toString());
        assertEquals("cb(\"0\",\"{\\\"code\\\":\\\"0\\\",\\\"msg\\\":\\\"设置成功\\\"}\")", answer);
    }

    @Test
    public void anUnknownMethodAnswersNoMethod() {
        assertEquals("cb(\"-1\",\"no method noSuchMethod\")", executeCmd("noSuchMethod", "{\"callback\":\"cb\"}"));
    }

    @Test
    public void thePageHearsWhenItIsHidden() {
        executeCmd("setPageStateCallback", "{\"callback\":\"state\"}");
        controller.pause();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("state(\"0\",\"{\\\"code\\\":\\\"0\\\",\\\"msg\\\":\\\"onPageHide\\\",\\\"pageState\\\":\\\"2\\\"}\")",
                webView.getLastEvaluatedJavascript());
    }

    @Test
    public void aMediaUploadWithOneFailedPictureAnswersWithTheUploadedOne() throws Exception {
        File picture = File.createTempFile("photo", ".jpg");
        Files.write(picture.toPath(), new byte[2_000]);
        ArrayList<ImageViewVo> picked = new ArrayList<>();
        for (String path : new String[]{picture.getPath(), picture.getPath() + ".gone"}) {
            ImageViewVo vo = new ImageViewVo();
            vo.setActualPath(path);
            picked.add(vo);
        }
        WebviewFragment fragment = controller.get().fragment;
        fragment.getAPI().chooseMediaCallback.put("r1", "media");
        fragment.onActivityResult(WebviewFragment.SELECTED_PIC_OR_VIDEO_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("dataListWithData", picked).putExtra("key_for_request_id", "r1"));
        assertTrue(Launcher.waitFor(() -> webView.getLastEvaluatedJavascript().contains("上传完成")
                || webView.getLastEvaluatedJavascript().contains("上传失败"), 10_000));
        String answer = webView.getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("上传完成") && answer.contains("pic1.static.example"));
    }
}
