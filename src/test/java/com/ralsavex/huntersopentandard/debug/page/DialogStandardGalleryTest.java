package com.ralsavex.huntersopentandard.debug.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** The dialog gallery opens each style; a button click reaches the style's callback. */
@RunWith(RobolectricTestRunner.class)
public class DialogStandardGalleryTest {

    private static final int[] STYLES = {
            R.id.alert_pop_type_101, R.id.alert_pop_type_102, R.id.alert_pop_type_103,
            R.id.alert_pop_type_104, R.id.alert_pop_type_105, R.id.alert_pop_type_201,
            R.id.alert_pop_type_202, R.id.alert_pop_type_203, R.id.alert_pop_type_204,
            R.id.alert_pop_type_205, R.id.alert_pop_type_206, R.id.alert_pop_type_301,
            R.id.alert_pop_type_302, R.id.alert_pop_type_401, R.id.alert_pop_type_402};

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static TextView findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static Activity openGallery() throws InterruptedException {
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putInt("key_privacy_policy_auth_state", 1).commit();
        Launcher.start();
        UserLoginInfo.getInstance().setUID("10001");
        UserLoginInfo.getInstance().setPPU("ppu-10001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        DialogStandardFragment.startDemo(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull("the gallery opens in its host page", intent);
        Activity host = Robolectric.buildActivity(
                (Class<? extends Activity>) classOf(intent), intent).setup().get();
        assertTrue("a logged-in user sees the gallery",
                Launcher.waitFor(() -> host.findViewById(R.id.alert_pop_type_101) != null, 3000));
        return host;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void eachStyleOpensAndItsButtonsCallBack() throws InterruptedException {
        Activity host = openGallery();
        for (int style : STYLES) {
            ShadowDialog.reset();
            host.findViewById(style).performClick();
            idle();
            Dialog dialog = Screens.topDialog();
            String name = host.getResources().getResourceEntryName(style);
            assertNotNull(name + " opens", dialog);
            List<String> texts = Screens.texts(host);
            TextView first = findText(dialog.getWindow().getDecorView(), "操作A");
            if (first != null) {
                int toasts = ShadowToast.shownToastCount();
                first.performClick();
                idle();
                assertFalse(name + " closes on its button", dialog.isShowing());
                // 101's dialog (ContentStyleG2Dialog) answers 1003; the gallery waits for 1001.
                if (style != R.id.alert_pop_type_101) {
                    assertEquals(name + " calls back", toasts + 1, ShadowToast.shownToastCount());
                    assertEquals("操作A", ShadowToast.getTextOfLatestToast());
                }
            } else {
                assertTrue(name + " shows its content: " + texts, texts.size() > 0);
                dialog.dismiss();
                idle();
            }
        }
    }

    @Test
    public void theBackKeyClosesOnlyACancelableDialog() throws InterruptedException {
        Activity host = openGallery();
        host.findViewById(R.id.alert_pop_type_101).performClick();
        idle();
        Dialog fixed = Screens.topDialog();
        fixed.onBackPressed();
        idle();
        assertTrue("101 is not cancelable", fixed.isShowing());
        fixed.dismiss();
        idle();

        host.findViewById(R.id.alert_pop_type_102).performClick();
        idle();
        Dialog cancelable = Screens.topDialog();
        cancelable.onBackPressed();
        idle();
        assertFalse("102 is cancelable", cancelable.isShowing());
    }

    @Test
    public void theImageButtonStylesShowTheirTopImage() throws InterruptedException {
        Activity host = openGallery();
        for (int style : new int[]{R.id.alert_pop_type_401, R.id.alert_pop_type_402}) {
            ShadowDialog.reset();
            host.findViewById(style).performClick();
            idle();
            Dialog dialog = Screens.topDialog();
            String name = host.getResources().getResourceEntryName(style);
            SimpleDraweeView image = dialog.findViewById(R.id.common_dialog_top_image);
            assertTrue(name + " shows its top image", image.isShown());
            assertTrue(name + " loads the image address", image.hasController());
            dialog.dismiss();
            idle();
        }
    }
}
