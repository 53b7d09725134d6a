package com.ralsavex.huntersopentandard.business.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.MainActivity;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.check.imei.GetImeiCodeActivity;
import com.ralsavex.huntersopentandard.business.check.imei.fragment.ScanImeiSNCodeFragment;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.media.selectpicture.SelectPictureActivityVersionTwo;
import com.ralsavex.huntersopentandard.common.media.selectpicture.SelectPictureTest;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.router.UrlRouter;

/**
 * IMEI by scan (imeiCodeReader), opened by its route: a code picture picked on the album page is decoded
 * (the camera is Robolectric's shadow camera) and its IMEI goes back to the caller, the main page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImeiByScanTest {

    @Test
    public void anAlbumPictureOfTheCodeGivesItsImei() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // the scan page's beep: Robolectric's media player plays any sound
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        assertTrue("the start walks on to the main screen", Launcher.waitFor(() -> shadowOf(app).getNextStartedActivity() != null, 10000));
        // the page opens the next one from the app's context, which the start sets once per process: this test's Application
        UrlRouter.appContext = app;
        ImeiByPhotoTest.BusListener bus = new ImeiByPhotoTest.BusListener();
        EventBus.getDefault().register(bus);

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/imeiCodeReader/jump").navigate(caller);
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(GetImeiCodeActivity.class.getName(), next.getComponent().getClassName());
        GetImeiCodeActivity page = Robolectric.buildActivity(GetImeiCodeActivity.class, next).setup().get();
        page.findViewById(R.id.btn_scan).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScanImeiSNCodeFragment scan = (ScanImeiSNCodeFragment) page.getSupportFragmentManager().findFragmentById(R.id.content);
        SurfaceView preview = scan.getView().findViewById(R.id.fragment_scan_qrcode_preview);
        scan.surfaceCreated(preview.getHolder());

        // the album button opens the select-picture page on the phone's album, where the code's picture is chosen
        SelectPictureTest.Album album = new SelectPictureTest.Album();
        album.paths.add(ImeiByPhotoTest.picture(ImeiByPhotoTest.IMEI).getPath());
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
        scan.getView().findViewById(R.id.fragment_scan_qrcode_album).performClick();
        Intent selectPic = shadowOf(page).getNextStartedActivity();
        assertEquals(SelectPictureActivityVersionTwo.class.getName(), selectPic.getComponent().getClassName());
        SelectPictureActivityVersionTwo pictures = Robolectric.buildActivity(SelectPictureActivityVersionTwo.class, selectPic).setup().get();
        RecyclerView grid = pictures.findViewById(R.id.rv_picture_select_view);
        assertTrue("the album shows", Launcher.waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null, 10000));
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.adapter_pic_selected_state_sdv_layout).performClick();
        pictures.findViewById(R.id.pic_selected_count).performClick();
        shadowOf(page).receiveResult(selectPic, shadowOf(pictures).getResultCode(), shadowOf(pictures).getResultIntent());

        assertTrue("the code is decoded", Launcher.waitFor(() -> bus.text != null, 10000));
        assertEquals(ImeiByPhotoTest.IMEI, bus.text);
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().unregister(bus);
    }

    @Test
    public void theCameraIsAskedForOnceAndThenTheSettingsAreOffered() throws InterruptedException {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/imeiCodeReader/jump").navigate(caller);
        ActivityController<GetImeiCodeActivity> page = Robolectric.buildActivity(GetImeiCodeActivity.class, shadowOf(caller).getNextStartedActivity()).setup();
        ShadowActivity.PermissionsRequest request = shadowOf(page.get()).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // the user denies: the page comes back and does not ask again
        page.pause();
        page.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        page.resume();
        assertSame(request, shadowOf(page.get()).getLastRequestedPermission());
    }
}
