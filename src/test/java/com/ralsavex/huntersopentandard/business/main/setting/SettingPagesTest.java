package com.ralsavex.huntersopentandard.business.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.router.UrlRouter;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.business.main.setting.adapter.MainAdapter;
import com.ralsavex.huntersopentandard.business.main.vo.SettingVo;
import com.ralsavex.module.webview.page.WebContainerActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The settings page and its rows, opened by their routes from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest {

    @Before
    public void startTheApp() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        // The launch page opens the main screen after its delay; that start is taken off the
        // queue of started pages, so what a test reads there is its own.
        Launcher.startAndSettle();
    }

    @Test
    public void eachSettingsRowOpensItsPage() {
        SettingActivity settings = Screens.open("user_setting", SettingActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_setting_info);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        List<SettingVo> items = ((MainAdapter) rows.getAdapter()).getItems();
        assertEquals(5, items.size());
        for (int i = 0; i < items.size(); i++) {
            rows.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_name).performClick();
            Intent next = shadowOf(settings).getNextStartedActivity();
            if (items.get(i).getType() == 1) {
                assertEquals(WebContainerActivity.class.getName(), next.getComponent().getClassName());
                assertEquals(items.get(i).getJumpUrl(), next.getStringExtra("url"));
            } else {
                assertEquals(ConnectUsActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void contactUsShowsItsRows() {
        ConnectUsActivity page = Screens.open("connect_us", ConnectUsActivity.class);
        assertEquals(Arrays.asList("联系我们", "邮箱：contact@support.example", "电话：（010）12345678"), Screens.texts(page));
    }

    @Test
    public void theBackArrowClosesEachSettingsPage() {
        SettingActivity settings = Screens.open("user_setting", SettingActivity.class);
        settings.findViewById(R.id.iv_back).performClick();
        assertTrue(settings.isFinishing());
        ConnectUsActivity contact = Screens.open("connect_us", ConnectUsActivity.class);
        contact.findViewById(R.id.iv_back).performClick();
        assertTrue(contact.isFinishing());
    }
}
