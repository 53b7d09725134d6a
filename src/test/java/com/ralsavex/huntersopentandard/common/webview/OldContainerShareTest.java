package com.ralsavex.huntersopentandard.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.HunterServer;

/** The title bar's share button of the old container: the picked channel's app gets the link, a missing one is named. */
@RunWith(RobolectricTestRunner.class)
public class OldContainerShareTest {

    @Test
    public void theShareButtonHandsTheLinkToThePickedAppAndNamesAMissingOne() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        HunterServer server = HunterServer.start();
        server.state.store("/m/share.html", OldContainerTest.HTML.getBytes(StandardCharsets.UTF_8));
        WebviewActivity page = OldContainerTest.open(WebviewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class).putExtra("url", server.url() + "/m/share.html")).get();
        JSCall js = (JSCall) shadowOf(page.fragment.getWebview().getOrignalWebView()).getJavascriptInterface("ralsavexMApplication");
        js.executeCmd("setRightButton", "{\"type\":\"1\",\"shareInfo\":{\"title\":\"T\",\"url\":\"https://m.x/r\",\"logParam\":\"lp\"}}");
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(page).getNextStartedActivity() != null) {
        }

        pick(page, "QQ好友");
        assertEquals(page.getString(R.string.share_qq_not_installed), ShadowToast.getTextOfLatestToast());
        assertNull("nothing is sent", shadowOf(page).getNextStartedActivity());

        PackageInfo weibo = new PackageInfo();
        weibo.packageName = "com.sina.weibo";
        shadowOf(page.getPackageManager()).installPackage(weibo);
        pick(page, "新浪微博");
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.sina.weibo", send.getPackage());
        assertEquals("T\nhttps://m.x/r?logParam=lp", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void pick(WebviewActivity page, String channel) {
        page.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        find(Screens.topDialog().getWindow().getDecorView(), channel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
