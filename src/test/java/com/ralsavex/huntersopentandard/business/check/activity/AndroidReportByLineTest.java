package com.ralsavex.huntersopentandard.business.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;
import java.util.List;

import app.router.UrlRouter;

/** The Android report by line, opened by its route with a report and its brand: the brand and the report's rows. */
@RunWith(RobolectricTestRunner.class)
public class AndroidReportByLineTest {

    @Test
    public void theReportShowsItsBrandAndRows() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        String report = "{\"imei\":\"861234567890128\",\"brand_name\":\"华为\",\"model_name\":\"Mate 40\"}";
        UrlRouter.parse("zzhunterstandard://jump/core/android_report_by_line/jump?brand_info=" + URLEncoder.encode("华为", "UTF-8")
                + "&reportData=" + URLEncoder.encode(report, "UTF-8")).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(AndroidReportByLineActivity.class.getName(), next.getComponent().getClassName());

        AndroidReportByLineActivity page = Robolectric.buildActivity(AndroidReportByLineActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        List<String> shown = Screens.texts(page);
        assertTrue(shown.toString(), shown.containsAll(List.of("验机报告", "品牌", "华为", "生产日期", "保修日期", "监管型号", "销售地区")));
        assertEquals(shown.toString(), 2, shown.stream().filter("华为"::equals).count());
    }
}
