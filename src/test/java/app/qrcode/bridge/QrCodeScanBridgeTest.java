package app.qrcode.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.module.scanner.QRCodeScannerActivity;
import com.ralsavex.module.webview.container.WebContainer;
import com.ralsavex.module.webview.container.buz.bridge.protocol.AbsJsBridge;
import com.ralsavex.module.webview.container.widget.WebContainerLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

import app.router.UrlRouter;
import app.webview.config2.DefaultWebConfig;
import app.webview.whitelist.WebLoadConfig;
import common.platform.modules.scanner.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

/** A page in the web container calls getQRCodeScan; the scanner page reads a QR picture from the album and the page gets its text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeScanBridgeTest {
    private final Application app = ApplicationProvider.getApplicationContext();
    private Activity page;
    private ShadowWebView webView;
    private AbsJsBridge bridge;

    @Before
    public void openAPage() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowMediaPlayer.setMediaInfoProvider((DataSource ds) -> new ShadowMediaPlayer.MediaInfo());
        WebLoadConfig.WebLoadConfigBuilder whitelist = new WebLoadConfig.WebLoadConfigBuilder();
        whitelist.hostList = Collections.singletonList("m.trusted.test");
        WebContainer.config = new app.webview.WebContainerConfig(app, "1", false, "", "", "", null, false, false, null, true,
                whitelist.build(), null, new DefaultWebConfig(null), null, false, null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/web/jump?url=" + Uri.encode("https://m.trusted.test/page.html")).navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        webView = shadowOf(find(page.getWindow().getDecorView()).getWebView());
        bridge = (AbsJsBridge) webView.getJavascriptInterface("nativeBridge");
    }

    @After
    public void dropConfig() {
        WebContainer.config = null;
    }

    private static WebContainerLayout find(View view) {
        if (view instanceof WebContainerLayout) return (WebContainerLayout) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebContainerLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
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
        File file = File.createTempFile("album", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The page calls getQRCodeScan; the scanner page it starts, set up with its preview surface. */
    private Activity scanner() {
        bridge.onNativeMethodCall("v1", "getQRCodeScan", "{\"callback\":\"cb\",\"QRCodeTitle\":\"扫描设备码\"}");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(QRCodeScannerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3", started.getStringExtra("SCANNER_PARAM_FROM"));
        assertEquals("扫描设备码", started.getStringExtra("SCANNER_PARAM_TITLE"));
        Activity scanner = Robolectric.buildActivity(QRCodeScannerActivity.class, started).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.qrcode_scanner_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        shadowOf(Looper.getMainLooper()).idle();
        return scanner;
    }

    /** The answer the page's callback "cb" got last. */
    private JSONObject answer() throws Exception {
        String js = webView.getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:cb('"));
        return new JSONObject(js.substring("javascript:cb('".length(), js.length() - 2));
    }

    @Test
    public void aCodePickedFromTheAlbumComesBackToThePage() throws Exception {
        Activity scanner = scanner();
        scanner.findViewById(R.id.qrcode_scanner_album).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult pick = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(scanner).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("SN-2468"))));
        assertTrue("the page gets the text", Launcher.waitFor(() -> String.valueOf(webView.getLastEvaluatedJavascript()).contains("SN-2468"), 15000));
        assertEquals("0", answer().getString("code"));
        assertEquals("SN-2468", answer().getString("resultString"));
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void leavingTheScannerWithoutACodeAnswersCancel() throws Exception {
        Activity scanner = scanner();
        scanner.findViewById(R.id.qrcode_scanner_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(scanner.isFinishing());
        assertEquals("-1", answer().getString("code"));
    }
}
