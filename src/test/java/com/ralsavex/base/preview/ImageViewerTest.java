package com.ralsavex.base.preview;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;
import com.ralsavex.huntersopentandard.common.media.selectpicture.SelectPictureActivityVersionTwo;
import com.ralsavex.huntersopentandard.common.media.selectpicture.SelectPictureTest;
import com.ralsavex.uilib.dialog.ZZAlert;
import com.ralsavex.uilib.image.zoomable.subscale.ExcellentDraweeView;
import com.ralsavex.uilib.vo.MediaVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import app.router.UrlRouter;

/** The picture viewer opened from the select-pictures page: paging, and saving a picture to the gallery. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageViewerTest {

    private final SelectPictureTest.Album album = new SelectPictureTest.Album();
    private SelectPictureActivityVersionTwo page;

    @Before
    public void openTheAlbum() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        // Fresco's native memory and codecs can't load on the JVM: its pipeline runs on Java buffers here.
        ImagePipelineConfig.Builder frescoConfig = ImagePipelineConfig.newBuilder(RuntimeEnvironment.getApplication())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        frescoConfig.experiment().setNativeCodeDisabled(true);
        Fresco.shutDown();
        Fresco.initialize(RuntimeEnvironment.getApplication(), frescoConfig.build());
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("album", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            album.paths.add(file.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/selectPic/jump?SIZE=3").navigate(caller);
        page = Robolectric.buildActivity(SelectPictureActivityVersionTwo.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_picture_select_view);
        assertTrue(Launcher.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4, 10000));
    }

    /** Taps the album's picture at index (the take-photo cell comes first); returns the viewer it opens. */
    private LocalMediaViewV2 tapPicture(int index) throws InterruptedException {
        RecyclerView grid = page.findViewById(R.id.rv_picture_select_view);
        Launcher.waitFor(() -> grid.findViewHolderForAdapterPosition(index + 1) != null, 5000);
        grid.findViewHolderForAdapterPosition(index + 1).itemView.findViewById(R.id.adapter_pic_show_sdv).performClick();
        Launcher.waitFor(() -> false, 100);
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LocalMediaViewV2) {
                return (LocalMediaViewV2) fragment;
            }
        }
        throw new AssertionError("no viewer opened");
    }

    /** Whether every built page of the pager shows its picture. */
    private static boolean picturesShown(LocalMediaPagerV2 pager) {
        ViewGroup pages = pager.viewPager;
        for (int i = 0; i < pages.getChildCount(); i++) {
            ExcellentDraweeView photo = pages.getChildAt(i).findViewById(R.id.image_pager_item_photoview);
            if (!photo.getHierarchy().hasImage()) {
                return false;
            }
        }
        return pages.getChildCount() > 0;
    }

    @Test
    public void theTappedPictureShowsAndPagesToTheNext() throws Exception {
        LocalMediaViewV2 viewer = tapPicture(1);
        LocalMediaPagerV2 pager = viewer.pager;
        assertEquals(1, pager.viewPager.getCurrentItem());
        assertEquals("2 / 3", pager.titleText.getText().toString());
        assertTrue("the pictures load", Launcher.waitFor(() -> picturesShown(pager), 10000));

        pager.viewPager.setCurrentItem(2);
        assertEquals("3 / 3", pager.titleText.getText().toString());
        assertEquals(2, viewer.currentPosition);
        assertTrue(Launcher.waitFor(() -> picturesShown(pager), 10000));

        pager.backButton.performClick();
        assertTrue(Launcher.waitFor(() -> !viewer.isAdded(), 2000));
    }

    /** Long-presses the shown picture and picks the menu's only item, "保存图片". */
    private void saveShownPicture(ViewGroup pages) throws InterruptedException {
        Launcher.waitFor(() -> pages.getChildCount() > 0, 2000);
        pages.getChildAt(0).findViewById(R.id.image_pager_item_photoview).performLongClick();
        Launcher.waitFor(() -> false, 300);
        DialogFragment menu = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("BottomSingleSelectMenuDialog");
        RecyclerView items = menu.getDialog().findViewById(R.id.menu_action_lv);
        Launcher.waitFor(() -> items.findViewHolderForAdapterPosition(0) != null, 2000);
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_module_action_btn).performClick();
        Launcher.waitFor(() -> false, 300);
    }

    @Test
    public void withStorageAllowedTheSavedPictureLandsInTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocalMediaViewV2 viewer = tapPicture(0);
        saveShownPicture(viewer.pager.viewPager);
        // The copy is named after the shown media and goes to DCIM/ralsavex.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "ralsavex/" + Math.abs(viewer.currentMedia.hashCode()) + ".png");
        assertTrue("the picture is saved", Launcher.waitFor(saved::exists, 5000));
        assertTrue(Launcher.waitFor(() -> "图片已保存到相册".equals(ShadowToast.getTextOfLatestToast()), 2000));
        assertArrayEquals(Files.readAllBytes(new File(album.paths.get(0)).toPath()), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void withStorageRefusedTheGuideShowsAndBackTellsTheSaveFailed() throws Exception {
        LocalMediaViewV2 viewer = tapPicture(0);
        saveShownPicture(viewer.pager.viewPager);
        // First the help on why the gallery is needed, then the system's request, refused.
        DialogFragment help = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("titleContentSingleBtnType");
        help.getDialog().findViewById(R.id.common_dialog_operate_one_btn).performClick();
        Launcher.waitFor(() -> false, 300);
        page.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        ZZAlert guide = (ZZAlert) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        guide.findViewById(R.id.zz_alert_negative).performClick();
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "ralsavex").exists());
    }

    @Test
    public void theChatViewerSavesItsPictureToTheGalleryToo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        OriginalMediaView viewer = new OriginalMediaView();
        viewer.setMode("REVIEW_MODE");
        viewer.setMediaList(new ArrayList<>(Arrays.asList(new MediaVo(0, album.paths.get(2)))));
        viewer.show(page.getSupportFragmentManager());
        saveShownPicture(viewer.imagePager.viewPager);
        // This copy is named after the picture's path.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                "ralsavex/" + Math.abs(album.paths.get(2).hashCode()) + ".png");
        assertTrue("the picture is saved", Launcher.waitFor(saved::exists, 5000));
        assertArrayEquals(Files.readAllBytes(new File(album.paths.get(2)).toPath()), Files.readAllBytes(saved.toPath()));
    }
}
