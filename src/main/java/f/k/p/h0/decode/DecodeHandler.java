/*
 * Runs barcode decoding on the looper of the thread that owns it, choosing the work by message
 * code. The still-image path loads a downscaled bitmap from a file path, converts it to YUV and
 * decodes it through ImageDecoder. The preview path rotates a camera frame and decodes it through
 * the camera manager's luminance source. Both paths reset the shared reader afterwards and reply
 * to the view's handler with a success message carrying the Result or a failure message without
 * one, and a quit message stops the looper.
 */
package f.k.p.h0.decode;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.util.Hashtable;

import app.lib.ui.scanner.DecodeMessages;
import f.k.p.h0.camera.CameraManager2;
import f.k.p.h0.camera.YuvLuminanceSource;

@NBSInstrumented
public final class DecodeHandler extends Handler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
    public final CaptureView view;
    /**
     * Built once with the hints from DecodeThread and reused for every decode, which is why each
     * path resets it.
     */
    public final MultiFormatReader reader;
    /**
     * Assigned by DecodeThread.run before the handler is published; decode dereferences it for
     * every preview frame.
     */
    public CameraManager2 cameraManager;

    public DecodeHandler(CaptureView view,
                  Hashtable<DecodeHintType, Object> hints) {
        super();
        reader = new MultiFormatReader();
        reader.setHints(hints);
        this.view = view;
    }

    @Nullable
    public final Result decodeBitmap(Bitmap bitmap) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 13193, new Class[]{Bitmap.class}, Result.class);
        if (proxyResult.isSupported) {
            return (Result) proxyResult.result;
        }
        Result decoded;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // An empty bitmap yields null instead of reaching the converter.
            if (width <= 0 || height <= 0) {
                return null;
            }

            byte[] raw = ImageDecoder.bitmapToYuv(width, height, bitmap);
            decoded = ImageDecoder.decodeYuv(raw, width, height, reader);
        } catch (Throwable e) {
            // Any failure, including running out of memory on a large pixel array, is reported as
            // no result.
            return null;
        }

        return decoded;
    }

    @Override
    public void handleMessage(Message message) {
        NBSRunnableInspect inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.preRunMethod();
        }
        if (!PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 13190, new Class[]{Message.class}, Void.TYPE).isSupported) {
            if (message.what == DecodeMessages.decode_img) {
                this.decodeImage((String) message.obj);
            } else if (message.what == DecodeMessages.decode) {
                this.decode((byte[]) message.obj, message.arg1, message.arg2);
            } else if (message.what == DecodeMessages.quit) {
                Looper.myLooper().quit();
            }
        }
        inspect = this.runnableInspect;
        if (inspect != null) {
            inspect.sufRunMethod();
        }
    }

    private void decodeImage(String aPath) {
        if (!PatchProxy.proxy(new Object[]{aPath}, this, changeQuickRedirect, false, 13192, new Class[]{String.class}, Void.TYPE).isSupported) {
            Result result = null;

            try {
                // The file is loaded with power-of-two subsampling aimed at 512 by 512; a null
                // bitmap skips decoding and leads to the failure message.
                Bitmap bitmap = ImageDecoder.loadScaledBitmap(aPath, 512, 512);
                if (bitmap != null) {
                    result = decodeBitmap(bitmap);
                }
            } catch (Throwable e) {
            }

            // Reset runs whether or not decoding succeeded, clearing state the reader kept from
            // decodeWithState.
            reader.reset();
            this.returnImageResult(result);
        }
    }

    private void returnImageResult(Result result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 13194, new Class[]{Result.class}, Void.TYPE).isSupported) {
            Message m = null;
            if (result != null) {
                m = Message.obtain(this.view.getHandler(), DecodeMessages.decode_img_succeeded, result);
            } else {
                m = Message.obtain(this.view.getHandler(), DecodeMessages.decode_img_failed);
            }

            m.sendToTarget();
        }
    }

    private void decode(byte[] rawData, int width, int height) {
        if (PatchProxy.proxy(new Object[]{rawData, width, height}, this, changeQuickRedirect, false, 13191, new Class[]{byte[].class, int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the first width*height bytes, the luminance plane, are rotated; any bytes past that
        // stay zero in the copy.
        byte[] rotatedData = new byte[rawData.length];

        // Rotate the frame 90 degrees clockwise
        int rawResult;
        for (rawResult = 0; rawResult < height; ++rawResult) {
            for (int x = 0; x < width; ++x) {
                // Source pixel (x, row) lands at row x, column height-1-row of an image height
                // wide; with width 4 and height 2, source index 1 (x 1, row 0) goes to 1*2+2-0-1 =
                // 3, the last column of the second row.
                rotatedData[x * height + height - rawResult - 1] = rawData[x + rawResult * width];
            }
        }

        YuvLuminanceSource source = null;
        // The loop variable is reused as a temporary to swap width and height, so the rotated
        // buffer is described with the old height as its width.
        rawResult = height;
        int newHeight = width;
        width = rawResult;
        height = newHeight;
        rawData = rotatedData;

        Result decoded = null;
        try {
            // Any exception from building the source or decoding leaves decoded null and produces
            // the failure message.
            source = this.cameraManager.buildLuminanceSource(rawData, width, height);
            BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
            decoded = this.reader.decodeWithState(bitmap);
        } catch (Exception e) {
        } finally {
            this.reader.reset();
        }

        Message message;
        if (decoded != null) {
            System.currentTimeMillis();
            message = Message.obtain(this.view.getHandler(), DecodeMessages.decode_succeeded, decoded);
            message.sendToTarget();
        } else {
            message = Message.obtain(this.view.getHandler(), DecodeMessages.decode_failed);
            message.sendToTarget();
        }

    }
}
