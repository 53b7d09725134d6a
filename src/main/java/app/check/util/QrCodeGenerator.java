/*
 * Turns a text string into a QR code bitmap of the requested size using ZXing. The text is encoded
 * with a UTF-8 hint into a bit matrix, which is copied pixel by pixel into a black-and-white ARGB
 * bitmap. The white margin around the code is then cut away, and the rest is scaled back to the
 * requested width and height. If encoding fails, the app's launcher icon is returned instead.
 */
package app.check.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.huntersopentandard.R;

import app.info.locator.AppContext;
import app.info.locator.ServiceLocator;

import java.util.Hashtable;

@NBSInstrumented
public class QrCodeGenerator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 创建二维码
     */
    public static Bitmap createQrCode(int desiredWidth, int desiredHeight, String text) {
        // When PatchProxy reports the call as supported, its result is returned and nothing below
        // runs.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(desiredWidth), new Integer(desiredHeight), text}, null, changeQuickRedirect, true, 3408, new Class[]{Integer.TYPE, Integer.TYPE, String.class}, Bitmap.class);
        if (proxyResult.isSupported) {
            return (Bitmap) proxyResult.result;
        }
        int colorBlack = Color.BLACK;
        int colorWhite = Color.WHITE;
        // A second hook, which is also passed the black and white colors, can likewise supply the
        // bitmap before any encoding happens.
        PatchProxyResult colorProxyResult = PatchProxy.proxy(new Object[]{new Integer(desiredWidth), new Integer(desiredHeight), text, new Integer(colorBlack), new Integer(colorWhite)}, null, changeQuickRedirect, true, 3407, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Integer.TYPE, Integer.TYPE}, Bitmap.class);
        if (colorProxyResult.isSupported) {
            return (Bitmap) colorProxyResult.result;
        }
        Hashtable<EncodeHintType, String> hint = new Hashtable<>();
        hint.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置编码
        try {
            // The writer can return a matrix larger than requested when the code needs more room,
            // so the width and height are read back from the matrix rather than reused.
            BitMatrix bitMatrix = new MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, desiredWidth, desiredHeight, hint);
            int width = bitMatrix.getWidth();//获取位矩阵的宽度
            int height = bitMatrix.getHeight();//获取位矩阵的高度
            int[] pixels = new int[width * height];
            int left = 0;
            int top = 0;
            boolean needClip = false;
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // The first dark pixel in row-major order is the top-left corner of the QR
                        // finder pattern, so left and top record the width of the white margin on
                        // the left and on top.
                        if (!needClip) {
                            left = x;
                            top = y;
                            needClip = true;
                        }
                        pixels[y * width + x] = colorBlack;
                    } else {
                        pixels[y * width + x] = colorWhite;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            //clip上下左右的白色区域
            if (left > 0 && left + 0 >= 0 && top + 0 >= 0) {
                // Cropping assumes the margin is equal on all sides. For a 400x400 matrix with
                // left = top = 20, the kept region is 360x360 starting at (20, 20), and scaling by
                // 400/360 (about 1.11) restores 400x400. With no left margin, the uncropped bitmap
                // is returned.
                int clipW = width - 2 * left;
                int clipH = height - 2 * top;
                Matrix clipMatrix = new Matrix();
                float scaleX = desiredWidth * 1f / clipW;
                float scaleY = desiredHeight * 1f / clipH;
                clipMatrix.postScale(scaleX, scaleY);
                return Bitmap.createBitmap(bitmap, left + 0, top + 0, clipW, clipH, clipMatrix, true);
            }
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            AppContext app = ServiceLocator.appContext;
            // On a WriterException the caller gets the launcher icon rather than a QR image, so
            // the result alone does not show whether encoding succeeded.
            return NBSBitmapFactoryInstrumentation.decodeResource(app.getContext().getResources(), R.mipmap.ic_launcher);
        }
    }

}
