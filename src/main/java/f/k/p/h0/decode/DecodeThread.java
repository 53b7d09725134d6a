/*
 * Starts a looper thread that owns a DecodeHandler and collects the decoding hints it uses: the
 * allowed barcode formats, an optional character set and a result-point callback. run creates the
 * handler on this thread and then opens a latch, and getHandler blocks on that latch, so
 * getHandler only returns a handler after start has been called and run has created it.
 */
package f.k.p.h0.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import f.k.p.h0.camera.CameraManager2;

public final class DecodeThread extends Thread {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final CaptureView view;
    public final Hashtable<DecodeHintType, Object> hints;
    public Handler handler;
    public final CountDownLatch handlerReady;
    public CameraManager2 cameraManager;

    public DecodeThread(CaptureView view,
            Vector<BarcodeFormat> decodeFormats, String characterSet, ResultPointCallback resultPointCallback, CameraManager2 aCameraManager) {
        this.view = view;
        this.handlerReady = new CountDownLatch(1);
        this.hints = new Hashtable(3);
        // A null or empty format list is replaced by the primary and secondary format sets
        // together.
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector<>();
            decodeFormats.addAll(DecodeFormatManager.primaryFormats);
            decodeFormats.addAll(DecodeFormatManager.secondaryFormats);
        }

        this.hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            this.hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }

        this.hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
        cameraManager = aCameraManager;
    }

    public Handler getHandler() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13195, new Class[0], Handler.class);
        if (proxyResult.isSupported) {
            return (Handler) proxyResult.result;
        }
        try {
            // Blocks until run has counted down; if interrupted, returns the current field, which
            // is null when run has not yet created the handler.
            this.handlerReady.await();
        } catch (InterruptedException e) {
        }

        return this.handler;
    }

    @Override
    public void run() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13196, new Class[0], Void.TYPE).isSupported) {
            Looper.prepare();
            this.handler = new DecodeHandler(this.view, this.hints);
            ((DecodeHandler) this.handler).cameraManager = cameraManager;
            // Counted down only after cameraManager is assigned, so callers of getHandler see a
            // fully set-up handler.
            this.handlerReady.countDown();
            Looper.loop();
        }
    }
}
