package com.ralsavex.huntersopentandard.common.media.takepicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.provider.MediaStore;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.uilib.vo.ImageViewVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Taking pictures: the system camera page and the app's own camera page (WizCamera). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraTest.PhotoCamera.class)
public class CameraTest {

    /** The camera: a shot gives a landscape 800x600 JPEG, as a sensor does. */
    @Implements(Camera.class)
    public static class PhotoCamera extends ShadowCamera {
        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            Bitmap shot = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    private Application app;

    @Before
    public void startTheApp() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void theSystemCameraPageReturnsThePhoto() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZZTakePictureActivity page = Robolectric.buildActivity(ZZTakePictureActivity.class,
                new Intent(app, ZZTakePictureActivity.class)).setup().get();
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        shadowOf(page).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(111, shadowOf(page).getResultCode());
        ArrayList<ImageViewVo> photos = shadowOf(page).getResultIntent().getParcelableArrayListExtra("shootPhotoResult");
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getActualPath(), photos.get(0).getActualPath().startsWith(page.getExternalFilesDir("picture").getPath()));
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShotIsCutToTheFrameAndReturned() throws Exception {
        Intent intent = new Intent(app, CameraActivity.class).putExtra("maxCapture", 9).putExtra("currentCapture", 0);
        CameraActivity page = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        page.findViewById(R.id.capturePhoto).performClick();
        assertTrue("the shot is kept", Launcher.waitFor(() -> page.findViewById(R.id.confirm_pics).isEnabled(), 10000));
        page.findViewById(R.id.confirm_pics).performClick();
        assertEquals(111, shadowOf(page).getResultCode());
        ArrayList<ImageViewVo> photos = shadowOf(page).getResultIntent().getParcelableArrayListExtra("shootPhotoResult");
        assertEquals(1, photos.size());
        // the frame starts at 1 : 1, so the upright 600x800 shot keeps its 600x600 centre
        byte[] jpeg = Files.readAllBytes(new File(photos.get(0).getActualPath()).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(600, saved.getWidth());
        assertEquals(600, saved.getHeight());
    }

    @Test
    public void aCancelledSystemCameraReturnsNoPhoto() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ZZTakePictureActivity page = Robolectric.buildActivity(ZZTakePictureActivity.class,
                new Intent(app, ZZTakePictureActivity.class)).setup().get();
        Intent capture = shadowOf(page).getNextStartedActivityForResult().intent;
        shadowOf(page).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCameraPageAsksForTheCameraOnFirstLaunch() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(app, CameraActivity.class).putExtra("maxCapture", 9).putExtra("currentCapture", 0);
        CameraActivity page = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        assertEquals(Manifest.permission.CAMERA, shadowOf(page).getLastRequestedPermission().requestedPermissions[0]);
    }
}
