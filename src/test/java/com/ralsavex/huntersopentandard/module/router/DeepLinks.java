package com.ralsavex.huntersopentandard.module.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.check.activity.UsageGuideActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The intent a zzhunterstandard:// link from outside comes as, and the pages it opens. */
final class DeepLinks {
    static final String LINK = "zzhunterstandard://jump/core/UsageGuide/jump?helpPage=1001";

    /** The intent the system delivers for the link: the manifest's VIEW filter picks the trampoline. */
    static Intent viewIntent(String link) {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setPackage(context.getPackageName());
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertEquals(DoAppLaunchActivity.class.getName(), info.activityInfo.name);
        return intent.setClassName(context, info.activityInfo.name);
    }

    static List<String> started(Activity activity) {
        List<String> pages = new ArrayList<>();
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            pages.add(next.getComponent().getClassName());
            if (UsageGuideActivity.class.getName().equals(next.getComponent().getClassName())) {
                assertEquals(1001, helpPage(next));
            }
        }
        return pages;
    }

    private static int helpPage(Intent intent) {
        try {
            UsageGuideActivity page = Robolectric.buildActivity(UsageGuideActivity.class, intent).setup().get();
            Field field = UsageGuideActivity.class.getDeclaredField("mType");
            field.setAccessible(true);
            return field.getInt(page);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private DeepLinks() {
    }
}
