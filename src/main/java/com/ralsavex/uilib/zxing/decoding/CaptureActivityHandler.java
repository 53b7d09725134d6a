package com.ralsavex.uilib.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;

import java.util.Vector;

import app.lib.ui.scanner.DecodeMessages;
import f.k.p.h0.camera.CameraManager2;
import f.k.p.h0.decode.CaptureView;
import f.k.p.h0.decode.DecodeThread;

/**
 * Runs a scanner page: starts the camera preview and a {@link DecodeThread}, hands it one preview
 * frame at a time until a code is found, and reports what was found to the page. Album pictures
 * sent here as {@code decode_img} go to the same thread.
 */
public final class CaptureActivityHandler extends Handler {

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final CaptureView view;
    private final DecodeThread decodeThread;
    private final CameraManager2 cameraManager;
    private State state;

    public CaptureActivityHandler(final CaptureView view, Vector<BarcodeFormat> decodeFormats, String characterSet,
            CameraManager2 cameraManager) {
        super(Looper.getMainLooper());
        this.view = view;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(view, decodeFormats, characterSet, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                if (view.getViewfinderView() != null) {
                    view.getViewfinderView().addPossibleResultPoint(point);
                }
            }
        }, cameraManager);
        decodeThread.start();
        state = State.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        int what = message.what;
        if (what == DecodeMessages.auto_focus) {
            if (state == State.PREVIEW) {
                cameraManager.requestAutoFocus(this, DecodeMessages.auto_focus);
            }
        } else if (what == DecodeMessages.restart_preview) {
            restartPreviewAndDecode();
        } else if (what == DecodeMessages.decode_succeeded) {
            state = State.SUCCESS;
            view.handleDecode((Result) message.obj);
        } else if (what == DecodeMessages.decode_failed) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeMessages.decode);
        } else if (what == DecodeMessages.decode_img) {
            Message.obtain(decodeThread.getHandler(), DecodeMessages.decode_img, message.obj).sendToTarget();
        } else if (what == DecodeMessages.decode_img_succeeded || what == DecodeMessages.decode_img_failed) {
            view.handleDecodeResult((Result) message.obj);
        }
    }

    /**
     * Stops the preview and the decode thread; the handler is of no more use afterwards.
     */
    public void quit() {
        state = State.DONE;
        cameraManager.stopPreview();
        Message.obtain(decodeThread.getHandler(), DecodeMessages.quit).sendToTarget();
        try {
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        removeMessages(DecodeMessages.decode_succeeded);
        removeMessages(DecodeMessages.decode_failed);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), DecodeMessages.decode);
            cameraManager.requestAutoFocus(this, DecodeMessages.auto_focus);
            view.drawViewfinder();
        }
    }
}
