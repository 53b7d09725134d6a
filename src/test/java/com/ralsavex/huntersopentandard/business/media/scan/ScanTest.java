package com.ralsavex.huntersopentandard.business.media.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.Screens;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.router.UrlRouter;
import f.k.f.t.a.model.CheckRemarkVo;
import f.k.p.h0.camera.CameraManager2;

/** The scan page (core/qrCodeReader): an album picture is decoded and its text handed back, as is a typed code; the timeout tip. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {

    public static class BusListener {
        volatile String text;

        @Subscribe
        public void onText(CheckRemarkVo vo) {
            text = vo.text;
        }
    }

    private final BusListener bus = new BusListener();

    @Before
    public void startTheApp() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
        EventBus.getDefault().register(bus);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(bus);
    }

    /** Opens the page by its route, its preview surface up. */
    private ScanActivity open(String query) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/qrCodeReader/jump" + query).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        ScanActivity page = Robolectric.buildActivity(ScanActivity.class, next).setup().get();
        ScanFunCodeFragment scan = page.scanQRCodeFragment;
        scan.surfaceCreated(((SurfaceView) scan.rootView.findViewById(R.id.fragment_scan_qrcode_preview)).getHolder());
        return page;
    }

    /** A picture holding a QR code of text, or a blank one for null. */
    static File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < 300; y++) {
                for (int x = 0; x < 300; x++) {
                    bitmap.setPixel(50 + x, 50 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = File.createTempFile("album", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** What the picture picker (requested with code 111) hands back. */
    private static Intent picked(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return new Intent().putStringArrayListExtra("dataList", list);
    }

    @Test
    public void aCodePickedFromTheAlbumIsReadAndHandedBack() throws Exception {
        ScanActivity page = open("?photoAlbumVisible=1");
        page.scanQRCodeFragment.onActivityResult(111, Activity.RESULT_OK, picked(picture("SN-12345").getPath()));
        assertTrue("the code is read", Launcher.waitFor(() -> bus.text != null, 15000));
        assertEquals("SN-12345", bus.text);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aCodeTypedInIsHandedBackAsAScannedOne() {
        ScanActivity page = open("");
        page.findViewById(R.id.ll_input_code_number).performClick();
        EditText input = page.findViewById(R.id.et_input_code);
        assertTrue("the input shows", input.isShown());
        input.setText("SN-13579");
        page.findViewById(R.id.tv_input_code_confirm).performClick();
        assertEquals("SN-13579", bus.text);
        assertTrue(page.isFinishing());
    }

    /** A camera frame (NV21, landscape as the sensor gives it) with a QR code of text in its middle. */
    private static byte[] frame(String text, int width, int height) throws Exception {
        byte[] yuv = new byte[width * height * 3 / 2];
        Arrays.fill(yuv, 0, width * height, (byte) 255);
        int side = Math.min(width, height) * 2 / 5;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    yuv[(top + y) * width + left + x] = 0;
                }
            }
        }
        return yuv;
    }

    @Test
    public void aCodeInThePreviewIsReadAndHandedBack() throws Exception {
        ScanActivity page = open("");
        CameraManager2 camera = page.scanQRCodeFragment.cameraManager;
        Point size = camera.configManager.cameraResolution;
        shadowOf(camera.camera).invokePreviewCallback(frame("SN-67890", size.x, size.y));
        assertTrue("the code is read", Launcher.waitFor(() -> bus.text != null, 15000));
        assertEquals("SN-67890", bus.text);
        assertTrue(page.isFinishing());
    }

    @Test
    public void aPictureWithoutACodeIsRefusedAndThePageStays() throws Exception {
        ScanActivity page = open("?photoAlbumVisible=1");
        page.scanQRCodeFragment.onActivityResult(111, Activity.RESULT_OK, picked(picture(null).getPath()));
        String refusal = page.getString(R.string.scan_qr_dialog_unrecognize);
        assertTrue("the refusal shows", Launcher.waitFor(() -> Screens.texts(page).contains(refusal), 15000));
        assertNull(bus.text);
        assertTrue(!page.isFinishing());
    }

    @Test
    public void theTimeoutTipShowsAfterThirtySeconds() throws Exception {
        ScanActivity page = open("?timeoutTip=" + android.net.Uri.encode("请对准二维码"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(29));
        assertTrue(!Screens.texts(page).contains("请对准二维码"));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(Screens.texts(page).toString(), Screens.texts(page).contains("请对准二维码"));
    }

    @Test
    public void aCameraPermissionGrantedOnFirstLaunchStartsTheScanner() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/qrCodeReader/jump").navigate(caller);
        ScanActivity page = Robolectric.buildActivity(ScanActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(page).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        page.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        page.findViewById(R.id.ll_input_code_number).performClick();
        assertTrue("the scanner is set up", page.findViewById(R.id.et_input_code).isShown());
    }

    @Test
    public void aRecreatedPageKeepsOneScanner() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/qrCodeReader/jump").navigate(caller);
        ActivityController<ScanActivity> page = Robolectric.buildActivity(ScanActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        page.recreate();
        long scanners = page.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ScanFunCodeFragment).count();
        assertEquals(1, scanners);
    }
}
