package com.ralsavex.huntersopentandard.common.media.selectpicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ralsavex.huntersopentandard.R;
import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.router.UrlRouter;

/** Select pictures (core/selectPic): the album's pictures, chosen up to the limit, handed back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelectPictureTest {

    /** The phone's media store, holding the pictures the test made (newest first). */
    public static class Album extends ContentProvider {
        public final List<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (String path : paths) {
                    cursor.addRow(new Object[]{path, 40, 30});
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Album album = new Album();

    @Before
    public void startTheApp() throws Exception {
        Launcher.consentGiven();
        Launcher.guideSeen();
        Launcher.startAndSettle();
        for (int i = 0; i < 3; i++) {
            File file = File.createTempFile("album", ".png", RuntimeEnvironment.getApplication().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            album.paths.add(file.getPath());
        }
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, album);
    }

    /** Opens the page by its route from a started page; returns it once the album grid shows. */
    private SelectPictureActivityVersionTwo open(String query) throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UrlRouter.parse("zzhunterstandard://jump/core/selectPic/jump" + query).navigate(caller);
        SelectPictureActivityVersionTwo page = Robolectric.buildActivity(SelectPictureActivityVersionTwo.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView grid = page.findViewById(R.id.rv_picture_select_view);
        // The take-photo cell, then the album's pictures.
        assertTrue("the album shows", Launcher.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 4, 10000));
        return page;
    }

    /** Taps the check mark of the album's picture at index (the take-photo cell comes first). */
    private static View tapCheck(SelectPictureActivityVersionTwo page, int index) throws InterruptedException {
        RecyclerView grid = page.findViewById(R.id.rv_picture_select_view);
        Launcher.waitFor(() -> grid.findViewHolderForAdapterPosition(index + 1) != null, 5000);
        View cell = grid.findViewHolderForAdapterPosition(index + 1).itemView;
        cell.findViewById(R.id.adapter_pic_selected_state_sdv_layout).performClick();
        Launcher.waitFor(() -> false, 100);
        return cell.findViewById(R.id.adapter_pic_selected_state_sdv);
    }

    @Test
    public void theChosenPicturesAreHandedBackOnDone() throws Exception {
        SelectPictureActivityVersionTwo page = open("?SIZE=3");
        tapCheck(page, 2);
        tapCheck(page, 0);
        page.findViewById(R.id.pic_selected_count).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        assertEquals(Arrays.asList(album.paths.get(2), album.paths.get(0)),
                shadowOf(page).getResultIntent().getStringArrayListExtra("dataList"));
    }

    @Test
    public void aPicturePastTheLimitIsRefusedWithTheTip() throws Exception {
        SelectPictureActivityVersionTwo page = open("?SIZE=1&key_max_pic_tip=" + Uri.encode("只能选择1张图片哦"));
        assertTrue(tapCheck(page, 0).isSelected());
        View refused = tapCheck(page, 1);
        assertFalse(refused.isSelected());
        assertEquals("只能选择1张图片哦", ShadowToast.getTextOfLatestToast());
        page.findViewById(R.id.pic_selected_count).performClick();
        assertEquals(Arrays.asList(album.paths.get(0)), shadowOf(page).getResultIntent().getStringArrayListExtra("dataList"));
    }
}
