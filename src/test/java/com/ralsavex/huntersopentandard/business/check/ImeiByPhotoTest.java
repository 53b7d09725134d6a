package com.ralsavex.huntersopentandard.business.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.activity.ClipImageActivity;
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckFragment;
import com.ralsavex.huntersopentandard.business.check.fragment.AndroidCheckTest;
import com.ralsavex.huntersopentandard.business.dialog.StringItemChooseDialog;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import app.router.UrlRouter;
import f.k.f.t.a.model.CheckTextVo;

/**
 * IMEI by photo: the photo the camera page hands to the crop page is cropped and uploaded, the server
 * reads the IMEI off it (listImeiByImage) and the main page opens with it for the report; of two
 * IMEIs on it, the one picked in the choice dialog goes into the Android tab's IMEI box.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImeiByPhotoTest {
    static final String IMEI = "356938035643809";

    /** What the page posts on the bus for the main page. */
    public static class BusListener {
        volatile String text;

        @Subscribe
        public void onText(CheckTextVo vo) {
            text = vo.text;
        }
    }

    private final BusListener bus = new BusListener();
    private Application app;

    @Before
    public void startTheApp() throws Exception {
        SignedIn.user();
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        app = RuntimeEnvironment.getApplication();
        assertTrue("the start walks on to the main screen", Launcher.waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 10000));
        // the page opens the next one from the app's context, which the start sets once per process: this test's Application
        UrlRouter.appContext = app;
        EventBus.getDefault().register(bus);
    }

    @After
    public void stop() {
        EventBus.getDefault().unregister(bus);
    }

    /** A picture of the code (a QR code of text), or a blank one for null. */
    static File picture(String text) throws Exception {
        int side = 600;
        Bitmap bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    bitmap.setPixel(150 + x, 150 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        }
        File file = File.createTempFile("photo", ".png", app().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the crop page on the photo, as the camera page does, and taps OK. */
    private ClipImageActivity cropAndUpload(File photo) {
        Intent intent = new Intent(app, ClipImageActivity.class).setData(Uri.fromFile(photo)).putExtra("draftId", "d1");
        ActivityController<ClipImageActivity> page = Robolectric.buildActivity(ClipImageActivity.class, intent).setup();
        ShadowToast.reset();
        page.get().findViewById(R.id.bt_ok).performClick();
        return page.get();
    }

    @Test
    public void theImeiReadOffThePhotoOpensTheMainPage() throws Exception {
        File photo = picture("IMEI:" + IMEI);
        cropAndUpload(photo);
        assertTrue("the IMEI is read", Launcher.waitFor(() -> bus.text != null, 15000));
        assertEquals(IMEI, bus.text);
        assertTrue("the sent photo is deleted", Launcher.waitFor(() -> !photo.exists(), 5000));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ofTwoImeisThePickedOneFillsTheImeiBox() throws Exception {
        AndroidCheckFragment tab = AndroidCheckTest.androidTab();
        String second = "861234567890128";
        ClipImageActivity page = cropAndUpload(picture("IMEI1:" + IMEI + "\nIMEI2:" + second));
        StringItemChooseDialog[] choice = new StringItemChooseDialog[1];
        assertTrue("the choice dialog shows", Launcher.waitFor(() -> {
            for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof DialogFragmentV2 && ((DialogFragmentV2) fragment).module instanceof StringItemChooseDialog) {
                    choice[0] = (StringItemChooseDialog) ((DialogFragmentV2) fragment).module;
                }
            }
            return choice[0] != null && choice[0].recyclerView.getChildCount() == 2;
        }, 15000));
        choice[0].recyclerView.getChildAt(1).findViewById(R.id.tv_item).performClick();
        choice[0].okButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(second, tab.imeiInput.getText().toString());
    }

    @Test
    public void aPhotoWithoutAReadableCodeIsRefused() throws Exception {
        ClipImageActivity page = cropAndUpload(picture(null));
        assertTrue(Launcher.waitFor(() -> "图片识别失败，请重新拍摄".equals(ShadowToast.getTextOfLatestToast()), 15000));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue("the page closes", page.isFinishing());
        assertNull(bus.text);
    }
}
