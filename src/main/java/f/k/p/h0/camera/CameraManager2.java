package f.k.p.h0.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

import f.k.p.h0.decode.CaptureView;

/**
 * The back camera of a scanner page: opens it on the page's preview surface, runs the preview,
 * hands single preview frames and auto-focus results to the decode handlers, switches the torch, and
 * cuts the page's scan window out of a frame for decoding.
 * <p>
 * The pages call the same operations under several names (open/openDriver,
 * close/closeDriver/release, turnOnLight/openFlashLight/turnOnTorch ...); each alias does the same.
 * Every call is a no-op while the camera is not open.
 */
public final class CameraManager2 {

    private static final long AUTOFOCUS_INTERVAL_MS = 1500L;

    public final Context context;
    public final CaptureView view;
    public final CameraConfigurationManager configManager;
    public final PreviewFrameDispatcher previewCallback;
    private final AutoFocusCallback autoFocusCallback = new AutoFocusCallback();
    public Camera camera;
    public boolean previewing;

    private CameraManager2(Context context, CaptureView view) {
        this.context = context;
        this.view = view;
        this.configManager = new CameraConfigurationManager(context);
        // One-shot callbacks: each requestPreviewFrame delivers one frame.
        this.previewCallback = new PreviewFrameDispatcher(configManager, true);
    }

    public static CameraManager2 create(Context context, CaptureView view) {
        return new CameraManager2(context, view);
    }

    public static CameraManager2 newInstance(Context context, CaptureView view) {
        return create(context, view);
    }

    /**
     * Opens the back camera (once) and shows its preview on the holder's surface.
     *
     * @throws IOException when the camera cannot be opened or the surface cannot be used
     */
    public void open(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            Camera opened;
            try {
                opened = Camera.open();
            } catch (RuntimeException e) {
                throw new IOException("camera unavailable", e);
            }
            if (opened == null) {
                throw new IOException("no back camera");
            }
            camera = opened;
            configManager.initFromCameraParameters(camera);
            configManager.setDesiredCameraParameters(camera);
        }
        camera.setPreviewDisplay(holder);
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        open(holder);
    }

    public void close() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void closeDriver() {
        close();
    }

    public void release() {
        close();
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * Turns the preview to the activity's screen orientation (the back sensor is mounted at 90
     * degrees), then starts it.
     */
    public void startPreview(Activity activity) {
        if (camera == null) {
            return;
        }
        if (activity != null) {
            int degrees;
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
            }
            camera.setDisplayOrientation((90 - degrees + 360) % 360);
        }
        startPreview();
    }

    public void configure(Activity activity) {
        startPreview(activity);
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            previewCallback.handler = null;
            autoFocusCallback.handler = null;
            previewing = false;
        }
    }

    /**
     * The next preview frame goes to handler as message what (arg1/arg2 its width and height).
     */
    public void requestPreviewFrame(Handler handler, int what) {
        if (camera != null && previewing) {
            previewCallback.handler = handler;
            previewCallback.messageWhat = what;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * Focuses once; AUTOFOCUS_INTERVAL_MS after it ends, handler gets message what so it can ask
     * again.
     */
    public void requestAutoFocus(Handler handler, int what) {
        if (camera != null && previewing) {
            autoFocusCallback.handler = handler;
            autoFocusCallback.what = what;
            try {
                camera.autoFocus(autoFocusCallback);
            } catch (RuntimeException e) {
                // A camera without auto focus: the preview stays as it is.
                autoFocusCallback.handler = null;
            }
        }
    }

    public void turnOnLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public void openFlashLight() {
        turnOnLight();
    }

    public void turnOnTorch() {
        turnOnLight();
    }

    public void turnOffLight() {
        setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
    }

    public void closeFlashLight() {
        turnOffLight();
    }

    public void turnOffTorch() {
        turnOffLight();
    }

    private void setFlashMode(String mode) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    /**
     * The page's scan window cut out of a frame that DecodeHandler has turned upright (width and
     * height as on screen). The window, in screen pixels, is scaled to the frame.
     */
    public YuvLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Point screen = configManager.screenResolution;
        Rect rect = view != null && screen != null ? view.getCropRect(screen) : null;
        if (rect == null || screen == null || screen.x <= 0 || screen.y <= 0) {
            return new YuvLuminanceSource(data, width, height, 0, 0, width, height);
        }
        int left = Math.max(0, rect.left * width / screen.x);
        int top = Math.max(0, rect.top * height / screen.y);
        int right = Math.min(width, rect.right * width / screen.x);
        int bottom = Math.min(height, rect.bottom * height / screen.y);
        if (right <= left || bottom <= top) {
            return new YuvLuminanceSource(data, width, height, 0, 0, width, height);
        }
        return new YuvLuminanceSource(data, width, height, left, top, right - left, bottom - top);
    }

    /**
     * Posts the focus result (Boolean) to the waiting handler, delayed, once per request.
     */
    private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
        Handler handler;
        int what;

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            Handler target = handler;
            if (target != null) {
                handler = null;
                target.sendMessageDelayed(target.obtainMessage(what, success), AUTOFOCUS_INTERVAL_MS);
            }
        }
    }
}
