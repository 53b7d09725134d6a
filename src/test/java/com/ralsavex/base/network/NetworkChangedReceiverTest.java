package com.ralsavex.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's connectivity receiver tells each registered listener the network now active. */
@RunWith(RobolectricTestRunner.class)
public class NetworkChangedReceiverTest {

    private final Application app = ApplicationProvider.getApplicationContext();

    private void networkChanged() {
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenersHearEachChangeUntilUnregistered() {
        List<NetworkInfo> heard = new ArrayList<>();
        NetworkChangedReceiver.NetworkChangeListener listener = (context, active) -> heard.add(active);
        NetworkChangedReceiver.register(listener);

        networkChanged();
        assertEquals(1, heard.size());
        assertTrue(heard.get(0).isConnected());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        networkChanged();
        assertEquals(2, heard.size());
        assertNull("offline", heard.get(1));

        NetworkChangedReceiver.unregister(listener);
        networkChanged();
        assertEquals(2, heard.size());
    }
}
