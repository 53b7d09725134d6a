package com.ralsavex.huntersopentandard.common.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.webview.dialog.SingleSelectBottomDialog;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.HunterServer;

/** A long press on a picture of the old container's page: its bottom menu's pick saves the picture. */
@RunWith(RobolectricTestRunner.class)
public class OldContainerSaveImageTest {
    static final String PNG = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==";

    @Test
    public void theMenusPickSavesThePressedPicture() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HunterServer server = HunterServer.start();
        server.state.store("/m/pic.html", OldContainerTest.HTML.getBytes(StandardCharsets.UTF_8));
        WebviewActivity page = OldContainerTest.open(WebviewActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), WebviewActivity.class).putExtra("url", server.url() + "/m/pic.html")).get();
        WebView webView = page.fragment.getWebview().getOrignalWebView();
        shadowOf(webView).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, PNG));
        // Robolectric's WebView passes no long press on to its listener: press through the one the page set.
        shadowOf(webView).getOnLongClickListener().onLongClick(webView);
        assertTrue(Launcher.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("SingleSelectBottomDialog") != null, 2000));

        DialogFragmentV2 menu = (DialogFragmentV2) page.getSupportFragmentManager().findFragmentByTag("SingleSelectBottomDialog");
        assertTrue(menu.module instanceof SingleSelectBottomDialog);
        RecyclerView items = menu.getDialog().findViewById(R.id.recycler_View);
        assertTrue(Launcher.waitFor(() -> items.findViewHolderForAdapterPosition(0) != null, 2000));
        TextView save = items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_content);
        assertEquals("保存图片", save.getText().toString());
        save.performClick();

        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), page.getPackageName());
        assertTrue("the picture is saved", Launcher.waitFor(() -> album.list() != null && album.list().length == 1, 5000));
        assertTrue(Launcher.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertTrue("the menu closes", Launcher.waitFor(() -> !menu.isAdded(), 2000));
    }
}
