package com.ralsavex.huntertools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.MainScreenTest;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntertools.vo.NsdDevicesVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.util.List;

import stubs.server.HunterServer;

/** Wi-Fi discovery started by the main screen's registerEvent; the test plays the network's NSD side. */
@RunWith(RobolectricTestRunner.class)
public class WifiDiscoveryTest {

    @Test
    public void aResolvedIphoneServiceBecomesADiscoveredDeviceKeyedByItsMac() throws Exception {
        HunterServer.start();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        MainScreenTest.mainScreen();

        Context context = ApplicationProvider.getApplicationContext();
        ShadowNsdManager nsd = Shadow.extract(context.getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("a8:5b:78:10:20:30@fe80::1");
        found.setServiceType("_apple-mobdev2._tcp");
        nsd.getDiscoveryListeners("_apple-mobdev2._tcp").get(0).onServiceFound(found);
        NsdManager.ResolveListener resolver = nsd.getResolveListeners(found).get(0);
        found.setHost(InetAddress.getByName("192.168.1.20"));
        resolver.onServiceResolved(found);

        List<NsdDevicesVo> devices = QualityInspectionTools.INSTANCE.getDiscoveryDeviceList();
        assertEquals(1, devices.size());
        assertEquals("a8:5b:78:10:20:30@fe80::1", devices.get(0).getServiceName());
        assertEquals("192.168.1.20", devices.get(0).getServiceIp());
        assertTrue(QualityInspectionTools.INSTANCE.getDeviceList().contains("\"macAddress\":\"a8:5b:78:10:20:30\""));
    }
}
