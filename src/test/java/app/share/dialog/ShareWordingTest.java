package app.share.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import java.util.List;

import app.network.okhttp.OkHttpManager;
import app.webview.bridge.BridgePageTest;
import stubs.server.Exchange;
import stubs.server.HunterServer;
import stubs.server.Share;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The share dialog a page opens asks the server for its link's share wording and hands that on. */
@RunWith(RobolectricTestRunner.class)
public class ShareWordingTest extends BridgePageTest {
    private static final String PATH = "/zz/transfer/getmsharecommon";

    @Test
    public void theChannelGetsTheServersWordingOfTheLink() throws Exception {
        HunterServer server = HunterServer.start();
        int sent = server.state.receivedAt(PATH).size();
        String link = "https://m.trusted.test/r";
        assertEquals("0", call("share", "{\"callback\":\"cb\",\"title\":\"T\",\"url\":\"" + link + "\"}").getString("code"));
        assertTrue(Launcher.waitFor(() -> server.state.receivedAt(PATH).size() > sent
                && OkHttpManager.getDefaultClient().dispatcher().runningCallsCount() == 0, 5000));
        shadowOf(Looper.getMainLooper()).idle();
        List<Exchange.Request> requests = server.state.receivedAt(PATH);
        assertEquals(link, requests.get(requests.size() - 1).params.get("url"));

        Screens.topDialog().findViewById(R.id.tv_base_share_more).performClick();
        Intent send = shadowOf(page).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("T\n" + Share.WORDING_PREFIX + link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
