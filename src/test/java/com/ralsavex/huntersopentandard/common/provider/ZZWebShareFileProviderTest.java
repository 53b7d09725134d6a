package com.ralsavex.huntersopentandard.common.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.ralsavex.huntersopentandard.business.launch.Launcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/** The app's file provider, as an app the user shares with reads a shared file's name and size. */
@RunWith(RobolectricTestRunner.class)
public class ZZWebShareFileProviderTest {

    @Test
    public void aSharedCacheFileIsDescribedAndNothingOutsideTheCache() throws Exception {
        Launcher.consentGiven();
        Launcher.start();
        Context app = ApplicationProvider.getApplicationContext();
        File dir = new File(app.getExternalCacheDir(), "share");
        assertTrue(dir.mkdirs());
        try (FileOutputStream out = new FileOutputStream(new File(dir, "poster.png"))) {
            out.write(new byte[5]);
        }
        String root = "content://com.ralsavex.huntersopentandard.file-provider/external_cache/";

        try (Cursor shared = app.getContentResolver().query(Uri.parse(root + "share/poster.png"), null, null, null, null)) {
            assertTrue(shared.moveToFirst());
            assertEquals("poster.png", shared.getString(shared.getColumnIndex("_display_name")));
            assertEquals(5, shared.getLong(shared.getColumnIndex("_size")));
        }
        assertNull(app.getContentResolver().query(Uri.parse(root + "../shared_prefs.xml"), null, null, null, null));
    }
}
