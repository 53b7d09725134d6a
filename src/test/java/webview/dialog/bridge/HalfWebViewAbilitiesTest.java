package webview.dialog.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.ralsavex.module.dialog_style_layout.DialogStyleLayout;

import app.webview.bridge.BridgePageTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page shown in the half-screen dialog layout sets its touch-outside and its size through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class HalfWebViewAbilitiesTest extends BridgePageTest {

    @Test
    public void theDialogPageSetsTouchOutsideAndItsHeightAndABadValueFails() throws Exception {
        // Outside a dialog layout both abilities refuse.
        assertEquals("-1", call("closeOnTouchOutside", "{\"callback\":\"cb\",\"enabled\":\"0\"}").getString("code"));

        // The container shown as the content of the half-screen dialog layout.
        ((ViewGroup) layout.getParent()).removeView(layout);
        DialogStyleLayout dialog = new DialogStyleLayout(page);
        dialog.setContentView(layout);
        page.addContentView(dialog, new ViewGroup.LayoutParams(-1, -1));

        assertEquals("0", call("closeOnTouchOutside", "{\"callback\":\"cb\",\"enabled\":\"0\"}").getString("code"));
        assertFalse(dialog.getOutsideTouchable());
        assertEquals("-1", call("closeOnTouchOutside", "{\"callback\":\"cb\",\"enabled\":\"yes\"}").getString("code"));
        assertFalse(dialog.getOutsideTouchable());

        assertEquals("0", call("updateHalfWebView", "{\"callback\":\"cb\",\"wvHeightRate\":0.5,\"wvBgColor\":\"00BBFF\"}").getString("code"));
        assertEquals(0.5F, dialog.getDialogStyle().heightRatio, 0.0001F);
        assertEquals(0xFF00BBFF, dialog.getDialogStyle().shadowColor);
        assertEquals("-1", call("updateHalfWebView", "{\"callback\":\"cb\",\"wvHeightRate\":1.2}").getString("code"));
        assertEquals(0.5F, dialog.getDialogStyle().heightRatio, 0.0001F);
    }
}
