package com.ralsavex.huntersopentandard.business.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import app.router.UrlRouter;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HunterServer;

/** The help page's rows open the usage guide and the inspection notes, each showing the sections the server keeps. */
@RunWith(RobolectricTestRunner.class)
public class HelpPagesTest {
    private HelpActivity help;

    @Before
    public void openHelp() throws Exception {
        HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        // The launch page opens the main screen after its delay; that start is taken off the
        // queue of started pages, so what a test reads there is its own.
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/user_help/jump").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());
        help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the help row at position and returns the texts of the page it opens, once the server answered. */
    private List<String> rowPage(int position) throws InterruptedException {
        RecyclerView rows = help.findViewById(R.id.help_recyclerView);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent next = shadowOf(help).getNextStartedActivity();
        assertEquals(UsageGuideActivity.class.getName(), next.getComponent().getClassName());
        UsageGuideActivity page = Robolectric.buildActivity(UsageGuideActivity.class, next).setup().get();
        ExpandableListView list = page.findViewById(R.id.expand_list_id);
        assertTrue("the server answers", Launcher.waitFor(() -> list.getExpandableListAdapter() != null, 5000));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return Screens.texts(page);
    }

    @Test
    public void theUsageGuideShowsTheHelpSections() throws Exception {
        assertTrue(rowPage(0).containsAll(Arrays.asList("如何查询安卓手机报告", "在拨号盘输入*#06#查看IMEI，填入后点击开始查询。",
                "如何检测苹果手机", "用数据线连接手机，在手机上点击信任此电脑。")));
    }

    @Test
    public void theInspectionNotesShowTheAttentionSections() throws Exception {
        List<String> texts = rowPage(1);
        assertTrue(texts.containsAll(Arrays.asList("每日查询次数", "每位用户每日可免费查询两次。")));
        assertFalse(texts.contains("如何查询安卓手机报告"));
    }
}
