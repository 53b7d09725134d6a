package app.qrcode.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.fragment.app.DialogFragment;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.scanner.QRCodeScannerActivity;

import java.io.File;
import java.io.FileOutputStream;

import app.webview.bridge.BridgePageTest;

import common.platform.modules.scanner.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** A page in the web container calls getQRCodeScan; the scanner page reads a QR picture from the album and the page gets its text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanBridgeTest extends BridgePageTest {

    @Before
    public void grantCameraAndAlbum() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
    }

    /** A picture holding a QR code of text. */
    private File picture(String text) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                bitmap.setPixel(50 + x, 50 + y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return saved(bitmap);
    }

    /** The bitmap written to a PNG file in the cache, as a picture in the album. */
    private File saved(Bitmap bitmap) throws Exception {
        File file = File.createTempFile("album", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Taps the scanner's album button and answers the picker it starts with the file. */
    private static void pickFromAlbum(Activity scanner, File file) {
        scanner.findViewById(R.id.qrcode_scanner_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** The page calls getQRCodeScan; the scanner page it starts, set up with its preview surface. */
    private ActivityController<QRCodeScannerActivity> scanner() {
        bridge.onNativeMethodCall("v1", "getQRCodeScan", "{\"callback\":\"cb\",\"QRCodeTitle\":\"扫描设备码\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("SCANNER_PARAM_FROM"));
        assertEquals("扫描设备码", started.getStringExtra("SCANNER_PARAM_TITLE"));
        ActivityController<QRCodeScannerActivity> controller = Robolectric.buildActivity(QRCodeScannerActivity.class, started).setup();
        Activity scanner = controller.get();
        SurfaceView preview = scanner.findViewById(R.id.qrcode_scanner_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** The answer the page's callback "cb" got last. */
    private JSONObject answer() throws Exception {
        return answer(webView.getLastEvaluatedJavascript());
    }

    @Test
    public void aCodePickedFromTheAlbumComesBackToThePage() throws Exception {
        Activity scanner = scanner().get();
        pickFromAlbum(scanner, picture("SN-2468"));
        assertTrue("the page gets the text", Launcher.waitFor(() -> String.valueOf(webView.getLastEvaluatedJavascript()).contains("SN-2468"), 15000));
        assertEquals("0", answer().getString("code"));
        assertEquals("SN-2468", answer().getString("resultString"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void leavingTheScannerWithoutACodeAnswersCancel() throws Exception {
        Activity scanner = scanner().get();
        scanner.findViewById(R.id.qrcode_scanner_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals("-1", answer().getString("code"));
    }

    @Test
    public void theNoCodeDialogOutlivesARecreatedPageAndCloses() throws Exception {
        ActivityController<QRCodeScannerActivity> scanner = scanner();
        Bitmap blank = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        pickFromAlbum(scanner.get(), saved(blank));
        assertTrue("the no-code dialog shows", Launcher.waitFor(() -> scanner.get().getSupportFragmentManager().findFragmentByTag("scanner_qrcode_no_qrcode") != null, 15000));

        scanner.recreate(); // as after a configuration change: the dialog is made anew
        DialogFragment dialog = (DialogFragment) scanner.get().getSupportFragmentManager().findFragmentByTag("scanner_qrcode_no_qrcode");
        dialog.requireDialog().findViewById(R.id.scanner_dialog_operate_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(scanner.get().getSupportFragmentManager().findFragmentByTag("scanner_qrcode_no_qrcode"));
    }
}
