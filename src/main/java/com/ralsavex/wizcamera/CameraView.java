package com.ralsavex.wizcamera;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import app.container.CameraViewListener;

/**
 * Preview of the back (or, after toggleFacing, the front) camera with a still capture. start() opens the camera and reports
 * onStateChanged(true) to the listener, or onStateChanged(false) and the error when it cannot be
 * opened; captureImage() takes a JPEG and hands its bytes to onDataReceived; stop() releases the
 * camera. Flash 0 is off, 1 on, 3 torch.
 */
public class CameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView surfaceView;
    private Camera camera;
    private boolean surfaceReady;
    private boolean previewing;
    private int method;
    private boolean cropOutput;
    private int flash;
    private int facing;
    private CameraViewListener cameraListener;
    private CameraErrorListener errorListener;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(this);
    }

    /** Capture method of the camera (1: still picture taken by the camera). */
    public void setMethod(int method) {
        this.method = method;
    }

    /** Whether the picture is cut to the part of the frame this view shows. */
    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public void setCameraListener(CameraViewListener listener) {
        this.cameraListener = listener;
    }

    public void setErrorListener(CameraErrorListener listener) {
        this.errorListener = listener;
    }

    public void setFlash(int flash) {
        this.flash = flash;
        if (camera != null) {
            applyFlash();
        }
    }

    public int getFlash() {
        return flash;
    }

    /**
     * Switches between the back (0) and the front (1) camera and returns the one now in use; an
     * open camera is reopened on the other side.
     */
    public int toggleFacing() {
        facing = facing == 0 ? 1 : 0;
        if (camera != null) {
            stop();
            start();
        }
        return facing;
    }

    public void start() {
        if (camera != null) {
            return;
        }
        try {
            camera = openCamera();
            if (camera == null) {
                throw new RuntimeException("no camera facing " + facing);
            }
            applyFlash();
        } catch (RuntimeException e) {
            camera = null;
            reportError(e);
            if (cameraListener != null) {
                cameraListener.onStateChanged(false);
            }
            return;
        }
        startPreview();
        if (cameraListener != null) {
            cameraListener.onStateChanged(true);
        }
    }

    public void resume() {
        start();
    }

    public void stop() {
        if (camera == null) {
            return;
        }
        if (previewing) {
            camera.stopPreview();
            previewing = false;
        }
        camera.release();
        camera = null;
    }

    public void pause() {
        stop();
    }

    /** Takes a picture; its JPEG bytes go to the listener, after which the preview runs again. */
    public void captureImage() {
        if (camera == null) {
            return;
        }
        try {
            camera.takePicture(null, null, new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera cam) {
                    previewing = false;
                    if (cameraListener != null) {
                        cameraListener.onDataReceived(data);
                    }
                    startPreview();
                }
            });
        } catch (RuntimeException e) {
            reportError(e);
            if (cameraListener != null) {
                cameraListener.onError();
            }
        }
    }

    private Camera openCamera() {
        int wanted = facing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                return Camera.open(i);
            }
        }
        return facing == 0 ? Camera.open() : null;
    }

    private void startPreview() {
        if (camera == null || !surfaceReady || previewing) {
            return;
        }
        try {
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            previewing = true;
        } catch (Exception e) {
            reportError(e);
        }
    }

    private void applyFlash() {
        Camera.Parameters parameters = camera.getParameters();
        String mode = flash == 1 ? Camera.Parameters.FLASH_MODE_ON
                : flash == 3 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (parameters.getSupportedFlashModes() != null && parameters.getSupportedFlashModes().contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
        if (errorListener != null) {
            errorListener.onCameraEvent("flash", mode);
        }
    }

    private void reportError(Exception e) {
        if (errorListener != null) {
            errorListener.onCameraError(e);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null && previewing) {
            camera.stopPreview();
            previewing = false;
        }
    }
}
