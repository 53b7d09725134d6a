package app.routing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import app.router.UrlRouter;
import com.ralsavex.base.page.JumpingEntrancePublicActivity;
import com.ralsavex.hunter.login.activity.LoginActivity;
import com.ralsavex.huntersopentandard.business.check.activity.UsageGuideActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.debug.page.DialogStandardFragment;
import com.ralsavex.zzrouter.vo.RouteBus;

import lib.common.router.RouteCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** Routes from the app's own table (installed by the router boot step at the start). */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {
    private Activity caller;

    @Before
    public void startTheApp() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static int helpPage(Intent intent) throws Exception {
        UsageGuideActivity page = Robolectric.buildActivity(UsageGuideActivity.class, intent).setup().get();
        Field field = UsageGuideActivity.class.getDeclaredField("mType");
        field.setAccessible(true);
        return field.getInt(page);
    }

    @Test
    public void aRouteUrlOpensItsPageWithItsParams() throws Exception {
        UrlRouter.parse("zzhunterstandard://jump/core/UsageGuide/jump?helpPage=1002").navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(UsageGuideActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, helpPage(next));
    }

    @Test
    public void aMissingParamKeepsTheFieldsDefault() throws Exception {
        UrlRouter.parse("zzhunterstandard://jump/core/UsageGuide/jump").navigate(caller);
        assertEquals(0, helpPage(shadowOf(caller).getNextStartedActivity()));
    }

    @Test
    public void anUnknownRouteStartsNothingAndReportsItsFailure() {
        int[] failure = {0};
        RouteBus bus = UrlRouter.parse("zzhunterstandard://jump/core/noSuchPage/jump");
        bus.callback = new RouteCallback() {
            @Override
            public void onSuccess(RouteBus routeBus) {
            }

            @Override
            public void onFailure(RouteBus routeBus, int errorCode) {
                failure[0] = errorCode;
            }
        };
        bus.navigate(caller);
        assertNull(shadowOf(caller).getNextStartedActivity());
        assertEquals(-2, failure[0]);
    }

    @Test
    public void aPageThatNeedsLoginSendsALoggedOutUserToLogin() throws InterruptedException {
        DialogStandardFragment.startDemo(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        JumpingEntrancePublicActivity page =
                Robolectric.buildActivity(JumpingEntrancePublicActivity.class, intent).setup().get();
        assertTrue(Launcher.waitFor(() -> {
            Intent login = shadowOf(page).peekNextStartedActivity();
            return login != null && LoginActivity.class.getName().equals(login.getComponent().getClassName());
        }, 3000));
    }
}
