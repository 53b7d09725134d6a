package f.k.p.h0.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import java.util.List;

/**
 * Works out the screen size and the camera preview size closest to it, and puts that preview size
 * and auto focus on the camera.
 */
public final class CameraConfigurationManager {
    public final Context context;
    /**
     * Screen size in pixels, as the page is shown (portrait: x is the short side).
     */
    public Point screenResolution;
    /**
     * Preview frame size as the sensor delivers it (landscape: x is the long side).
     */
    public Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    public void initFromCameraParameters(Camera camera) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenResolution = new Point(dm.widthPixels, dm.heightPixels);
        // The sensor runs in landscape, so the screen is compared with its long side as x.
        Point screenForCamera = new Point(Math.max(dm.widthPixels, dm.heightPixels),
                Math.min(dm.widthPixels, dm.heightPixels));
        cameraResolution = findBestPreviewSize(camera.getParameters(), screenForCamera);
    }

    public void setDesiredCameraParameters(Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
        }
        camera.setParameters(parameters);
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, Point screen) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        int bestDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - screen.x) + Math.abs(size.height - screen.y);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best == null) {
            best = parameters.getPreviewSize();
        }
        return best != null ? new Point(best.width, best.height) : new Point(screen);
    }
}
