package com.ralsavex.huntersopentandard.common.media.takepicture.interfaces;

import app.container.CameraViewListener;

/**
 * Turns the camera view's listener calls into CameraListener calls.
 */
public class CameraCallbacks extends CameraViewListener {

    /**
     * Camera opened.
     */
    public static final int STATUS_OPENED = 2;
    /**
     * Camera could not be opened.
     */
    public static final int STATUS_OPEN_FAILED = 1;

    public interface CameraListener {
        void onCameraStatus(int status);

        void onPictureTaken(byte[] data);
    }

    private final CameraListener listener;

    private CameraCallbacks(CameraListener listener) {
        this.listener = listener;
    }

    public static CameraCallbacks create(CameraListener listener) {
        return new CameraCallbacks(listener);
    }

    @Override
    public void onStateChanged(boolean opened) {
        if (listener != null) {
            listener.onCameraStatus(opened ? STATUS_OPENED : STATUS_OPEN_FAILED);
        }
    }

    @Override
    public void onDataReceived(byte[] data) {
        if (listener != null) {
            listener.onPictureTaken(data);
        }
    }
}
