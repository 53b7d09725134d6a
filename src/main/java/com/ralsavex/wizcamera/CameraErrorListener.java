package com.ralsavex.wizcamera;

/**
 * Told by {@link CameraView} when the camera fails (open, preview or capture) and of its other
 * events, named by a short key and a detail text.
 */
public interface CameraErrorListener {
    void onCameraError(Exception e);

    void onCameraEvent(String event, String detail);
}
