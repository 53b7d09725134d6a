package com.ralsavex.huntersopentandard.business.check.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.ServerLogin;
import com.ralsavex.huntersopentandard.business.check.activity.AndroidCheckReportActivity;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.login.vo.UserLoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.router.UrlRouter;
import stubs.server.HunterServer;

/** The Android report page's number: copied to the clipboard and carried by its QR code; its price asked of the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidReportActionsTest {

    /** The report id the server keeps for AndroidCheckTest.IMEI (stubs/server/check-data.json). */
    private static final String REPORT_ID = "AR20261201001";

    private static View openReport(String phone) throws Exception {
        HunterServer server = HunterServer.start();
        UserLoginInfo.getInstance().removeUserInfo(false);
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        ServerLogin.logIn(server, phone);
        UrlRouter.appContext = RuntimeEnvironment.getApplication(); // (the router keeps the first test's)
        Intent report = AndroidCheckTest.check(RuntimeEnvironment.getApplication(), server, AndroidCheckTest.androidTab(), AndroidCheckTest.IMEI);
        AndroidCheckReportActivity page = Robolectric.buildActivity(AndroidCheckReportActivity.class, report).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return page.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
    }

    @Test
    public void theReportNumberIsCopiedAndIsWhatItsQrCodeCarries() throws Exception {
        View page = openReport("13700137021");

        page.findViewById(R.id.iv_copy_report_no).performClick();

        ClipboardManager clipboard = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(REPORT_ID, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        ImageView qr = page.findViewById(R.id.iv_qrcode);
        assertEquals(REPORT_ID, read(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    @Test
    public void askingThePriceShowsTheServersQuoteForTheReportsModel() throws Exception {
        View page = openReport("13700137022");
        TextView price = page.findViewById(R.id.tv_price);

        page.findViewById(R.id.tv_get_price).performClick();

        // Mate 40 (the report's mapping), its base price with the items first chosen
        assertTrue(price.getText().toString(), Launcher.waitFor(() -> "1500".equals(price.getText().toString()), 10000));
    }

    /** Reads the QR code the app drew (40dp, without its white margin): enlarged and laid on a margin first. */
    private static String read(Bitmap code) throws Exception {
        Bitmap big = Bitmap.createScaledBitmap(code, code.getWidth() * 4, code.getHeight() * 4, false);
        int margin = big.getWidth() / 4;
        Bitmap framed = Bitmap.createBitmap(big.getWidth() + 2 * margin, big.getHeight() + 2 * margin, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(framed);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(big, margin, margin, null);
        int[] pixels = new int[framed.getWidth() * framed.getHeight()];
        framed.getPixels(pixels, 0, framed.getWidth(), 0, 0, framed.getWidth(), framed.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(framed.getWidth(), framed.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
