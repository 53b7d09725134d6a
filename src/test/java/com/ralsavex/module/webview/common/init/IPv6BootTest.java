package com.ralsavex.module.webview.common.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.HunterServer;

/** The app's start listens for network changes; each one asks the token service for the phone's addresses again. */
@RunWith(RobolectricTestRunner.class)
public class IPv6BootTest {

    @Test
    public void aNetworkChangeFetchesBothAddressTokens() throws Exception {
        HunterServer.start();
        Launcher.consentGiven();
        Launcher.start();
        IPv6Boot.Companion.setIpv4Token(null);
        IPv6Boot.Companion.setIpv6Token(null);

        ApplicationProvider.getApplicationContext().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(Launcher.waitFor(() -> IPv6Boot.Companion.getIpv4Token() != null
                && IPv6Boot.Companion.getIpv6Token() != null, 10000));
        assertEquals("127.0.0.1", IPv6Boot.Companion.getIpv4Token());
        assertEquals("127.0.0.1", IPv6Boot.Companion.getIpv6Token());
    }
}
