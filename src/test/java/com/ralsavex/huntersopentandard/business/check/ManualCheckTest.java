package com.ralsavex.huntersopentandard.business.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.activity.ArtificialCheckActivity;
import com.ralsavex.huntersopentandard.business.check.activity.ManualCheckActivity;
import com.ralsavex.huntersopentandard.business.check.fragment.EnquiryIndexFragment;
import com.ralsavex.huntersopentandard.business.check.vo.PublishBrandItemVo;
import com.ralsavex.huntersopentandard.business.check.vo.PublishModelItemVo;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.router.UrlRouter;

/** Manual check (manualCheck), opened by its route: category, brand, model -> the price quote page (artificial). */
@RunWith(RobolectricTestRunner.class)
public class ManualCheckTest {
    private EnquiryIndexFragment page;

    @Before
    public void openManualCheck() throws Exception {
        SignedIn.user();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        assertTrue("the start walks on to the main screen", Launcher.waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 10000));
        // the page opens the next one from the app's context, which the start sets once per process: this test's Application
        UrlRouter.appContext = app;
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/manualCheck/jump").navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(ManualCheckActivity.class.getName(), next.getComponent().getClassName());
        ManualCheckActivity activity = Robolectric.buildActivity(ManualCheckActivity.class, next).setup().get();
        page = (EnquiryIndexFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("the brands of the category load", Launcher.waitFor(() -> brand("华为") >= 0, 10000));
    }

    private int brand(String name) {
        List<PublishBrandItemVo> items = page.brandAdapter.brandItems;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private int model(String name) {
        List<PublishModelItemVo> items = page.modelAdapter.modelItems;
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).getName().equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static void tap(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Picks the brand, then the model, and answers what the app starts. */
    private Intent choose(String brand, String model) throws Exception {
        tap(page.getView().findViewById(R.id.rl_brand), brand(brand));
        assertTrue("the brand's models load", Launcher.waitFor(() -> model(model) >= 0, 5000));
        Application app = RuntimeEnvironment.getApplication();
        ShadowToast.reset();
        tap(page.rlModel, model(model));
        Intent[] started = {null};
        Launcher.waitFor(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null || ShadowToast.getTextOfLatestToast() != null, 5000);
        return started[0];
    }

    @Test
    public void aModelOnSaleOpensItsPriceQuote() throws Exception {
        Intent next = choose("华为", "Mate 40");
        assertEquals(ArtificialCheckActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3101", String.valueOf(next.getExtras().get("model_id")));
    }

    @Test
    public void aModelNoLongerOnSaleIsRefused() throws Exception {
        assertNull(choose("华为", "P20"));
        assertEquals("该机型已在平台下架，请更换其他机型！", ShadowToast.getTextOfLatestToast());
    }
}
