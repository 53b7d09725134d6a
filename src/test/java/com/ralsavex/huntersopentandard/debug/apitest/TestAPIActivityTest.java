package com.ralsavex.huntersopentandard.debug.apitest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The API tester: Execute calls the named WebviewAPI method with the form's values. */
@RunWith(RobolectricTestRunner.class)
public class TestAPIActivityTest {

    @Before
    public void startTheApp() {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
    }

    private View execute(String method) {
        View page = open(method, "[{\"title\":\"测试标题\",\"callback\":\"cb\"}]");
        page.findViewById(R.id.execute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private View open(String method, String testParam) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TestAPIActivity.class)
                .putExtra("url", "about:blank").putExtra("method", method).putExtra("param", "title|callback")
                .putExtra("testParam", testParam);
        TestAPIActivity activity = Robolectric.buildActivity(TestAPIActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TestAPIFragment) {
                page = fragment.getView();
            }
        }
        return page;
    }

    @Test
    public void executeCallsTheMethodWithTheFormsValues() {
        View page = execute("setTitle");
        assertEquals("测试标题", ((TextView) page.findViewById(R.id.activity_title)).getText().toString());
    }

    @Test
    public void anUnknownMethodIsToldAbout() {
        execute("noSuchApi");
        assertEquals("没有这个方法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMalformedSampleIsToldAbout() {
        open("setTitle", "[{\"title\":\"测试标题\",");
        assertEquals("参数格式不对", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void executeStillRunsAfterAMalformedSample() {
        View page = open("noSuchApi", "[{\"title\":\"测试标题\",");
        page.findViewById(R.id.execute).performClick();
        assertEquals("没有这个方法", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSampleWithANullFieldOpensAndExecutes() {
        View page = open("setTitle", "[{\"title\":\"测试标题\",\"callback\":null}]");
        page.findViewById(R.id.execute).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("测试标题", ((TextView) page.findViewById(R.id.activity_title)).getText().toString());
    }
}
