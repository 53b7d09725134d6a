package app.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.router.UrlRouter;
import app.share.api.data.ShareDataSource;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.LaunchActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.business.main.setting.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The page share dialog: sharing to an app the phone does not have says so and keeps the dialog. */
@RunWith(RobolectricTestRunner.class)
public class ShareNotInstalledTest {

    @Test
    public void aShareToWeChatWithoutWeChatSaysItIsNotInstalled() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        // The launch page opens the main screen after its delay; that start is taken off the
        // queue of started pages, so what a test reads there is its own.
        LaunchActivity launch = Launcher.start().get();
        assertTrue(Launcher.waitFor(launch::isFinishing, 10000));
        while (shadowOf(launch).getNextStartedActivity() != null) {
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/user_setting/jump").navigate(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        SettingActivity page = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

        ShareDataSource data = new ShareDataSource();
        data.title = "验机报告";
        data.link = "https://m.market.example/report";
        AlertContentParams<ShareDataSource> params = new AlertContentParams<>();
        params.data = data;
        DialogBuilder builder = DialogBuilder.newInstance();
        builder.type = "BasePageBaseShareDialog";
        builder.content = params;
        builder.show(page.getSupportFragmentManager());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = Screens.topDialog();

        dialog.findViewById(R.id.tv_base_share_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(page.getString(R.string.share_weixin_not_installed), ShadowToast.getTextOfLatestToast());
        for (Intent started; (started = shadowOf(page).getNextStartedActivity()) != null; ) {
            assertNotEquals("nothing is sent", Intent.ACTION_SEND, started.getAction());
        }
        assertTrue(dialog.isShowing());
    }
}
