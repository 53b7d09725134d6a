package com.ralsavex.huntersopentandard.common.media.editpicture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import com.edmodo.cropper.CropImageView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/** Edit picture (core/editPicture): a turned picture comes back with its sides swapped, a cropped one at its crop window. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPictureTest {

    @Test
    public void aTurnedPictureIsSavedTurned() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditPictureActivity.class).putExtra("PHOTO_PATH", photo.getPath()).putExtra("PHOTO_POSITION", 2);
        EditPictureActivity page = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        page.findViewById(R.id.rotateIcon).performClick();
        page.findViewById(R.id.okIcon).performClick();
        page.findViewById(R.id.tv_head_bar_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        Intent result = shadowOf(page).getResultIntent();
        assertEquals(2, result.getIntExtra("PHOTO_POSITION", -1));
        byte[] jpeg = Files.readAllBytes(new File(result.getStringExtra("filePath")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(300, saved.getWidth());
        assertEquals(400, saved.getHeight());
    }

    @Test
    public void aCroppedPictureIsSavedAtItsCropWindow() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditPictureActivity.class).putExtra("PHOTO_PATH", photo.getPath());
        EditPictureActivity page = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().visible().get();
        page.findViewById(R.id.cropIcon).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CropImageView crop = page.findViewById(R.id.crop_view);
        RectF window = crop.getActualCropRect();
        page.findViewById(R.id.okIcon).performClick();
        page.findViewById(R.id.tv_head_bar_right).performClick();
        byte[] jpeg = Files.readAllBytes(new File(shadowOf(page).getResultIntent().getStringExtra("filePath")).toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(Math.round(window.width()), saved.getWidth());
        assertEquals(Math.round(window.height()), saved.getHeight());
    }

    @Test
    public void aPhotoThatDidNotLoadIsNotReportedSaved() {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        File missing = new File(app.getCacheDir(), "missing.png");
        Intent intent = new Intent(app, EditPictureActivity.class).putExtra("PHOTO_PATH", missing.getPath());
        EditPictureActivity page = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        page.findViewById(R.id.tv_head_bar_right).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void aCancelledCropShowsThePhotoAgain() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        File photo = File.createTempFile("photo", ".png", app.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, EditPictureActivity.class).putExtra("PHOTO_PATH", photo.getPath());
        EditPictureActivity page = Robolectric.buildActivity(EditPictureActivity.class, intent).setup().get();
        page.findViewById(R.id.cropIcon).performClick();
        page.findViewById(R.id.closeIcon).performClick();
        assertEquals(View.GONE, page.findViewById(R.id.crop_view).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.operate_bar).getVisibility());
    }
}
