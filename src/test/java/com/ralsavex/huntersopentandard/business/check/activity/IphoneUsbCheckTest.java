package com.ralsavex.huntersopentandard.business.check.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.MainScreenTest;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Supplier;

import stubs.server.HunterServer;
import stubs.usb.UsbDeviceStandIn;

/** The iPhone check over USB: plug the phone in, it trusts, the app reads and uploads it, the report opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IphoneUsbCheckTest.SerialShadow.class)
public class IphoneUsbCheckTest {

    /** The iPhone's USB serial (its UDID); Robolectric's connection answers null. */
    static final String UDID = "00008030001A2B3C4D5E6F70";

    @Implements(UsbDeviceConnection.class)
    public static class SerialShadow extends ShadowUsbDeviceConnection {
        @Implementation
        protected String getSerial() {
            return UDID;
        }
    }

    private HunterServer server;
    private File deviceFile;
    private static UsbDevice plugged;

    @Before
    public void startTheAppLoggedIn() throws Exception {
        server = HunterServer.start();
        deviceFile = example();
        System.setProperty(UsbDeviceStandIn.PROPERTY, deviceFile.getPath());
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        ServerLogin.logIn(server, "13900139011");
    }

    @After
    public void unplugAfterwards() {
        if (plugged != null) {
            unplug();
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.clearProperty(UsbDeviceStandIn.PROPERTY);
    }

    @Test
    public void aTrustedIphoneIsReadUploadedAndItsReportOpens() throws Exception {
        MainActivity main = MainScreenTest.mainScreen();

        plugIn();

        Intent report = waitFor(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            return next == null || IosReportActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        IosReportActivity page = Robolectric.buildActivity(IosReportActivity.class, report).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String imei = new JSONObject(new JSONObject(new String(Files.readAllBytes(deviceFile.toPath()), StandardCharsets.UTF_8))
                .getJSONObject("device_info").getString("Data")).getString("InternationalMobileEquipmentIdentity");
        assertEquals("IMEI号：" + imei, ((TextView) page.findViewById(R.id.tv_imei)).getText().toString());
    }

    @Test
    public void aLinkDroppingAfterFiveSecondsWithoutAReportShowsAReason() throws Exception {
        File untrusted = File.createTempFile("iphone-untrusted", ".json");
        Files.write(untrusted.toPath(), "{}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(UsbDeviceStandIn.PROPERTY, untrusted.getPath());
        MainActivity main = MainScreenTest.mainScreen();

        plugIn();
        long unplugAt = System.currentTimeMillis() + 5500;
        while (System.currentTimeMillis() < unplugAt) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        unplug();

        assertNotNull(waitFor(() -> Screens.texts(main).contains("检测到您未获取到报告") ? main : null));
    }

    private static void unplug() {
        Context context = ApplicationProvider.getApplicationContext();
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, plugged));
        plugged = null;
    }

    /** Attaches the stand-in iPhone (permission granted) as the system does. */
    private static void plugIn() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_USB_HOST, true);
        UsbConfiguration configuration = new UsbConfiguration(1, "", 0, 0);
        configuration.setInterfaces(new UsbInterface[]{new UsbInterface(0, 0, "", 255, 254, 2)});
        UsbDevice device = new UsbDevice.Builder("/dev/bus/usb/001/004", 0x05ac, 0x12a8, 0, 0, 0, "Apple Inc.", "iPhone", "1.0",
                new UsbConfiguration[]{configuration}, UDID, false, false, false, false, false).build(new IUsbSerialReader.Default());
        UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        shadowOf(manager).addOrUpdateUsbDevice(device, true);
        context.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        plugged = device;
    }

    /** Runs the main looper until what arrives is there (the library polls and uploads on its own threads). */
    private static <T> T waitFor(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("nothing arrived");
    }

    /** The device file stubs/native/iphone-example.json, found from the working directory up. */
    private static File example() {
        for (File dir = new File("").getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/native/iphone-example.json");
            if (file.isFile()) {
                return file;
            }
        }
        throw new IllegalStateException("stubs/native/iphone-example.json not found");
    }
}
