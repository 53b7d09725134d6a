package app.container;

/**
 * Listener of a {@link com.ralsavex.wizcamera.CameraView}: told whether the camera opened, handed
 * the bytes of each captured picture, and told when a capture fails.
 */
public abstract class CameraViewListener {
    public void onStateChanged(boolean opened) {
    }

    public void onDataReceived(byte[] data) {
    }

    public void onError() {
    }
}
