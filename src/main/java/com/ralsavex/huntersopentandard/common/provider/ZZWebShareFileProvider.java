/*
 * A FileProvider whose query answers only three-segment URIs rooted at "external_cache". The last
 * two segments are resolved under the app's external cache directory, and the method returns a
 * one-row cursor with name, size, absolute path and a fixed image MIME type. openFile defers
 * unchanged to FileProvider.
 */
package com.ralsavex.huntersopentandard.common.provider;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.core.content.FileProvider;

import lib.common.util.helper.AppHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class ZZWebShareFileProvider extends FileProvider {

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return super.openFile(uri, mode);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        File file = null;

        if (uri != null) {
            List<String> list = uri.getPathSegments();
            // Only a shape such as /external_cache/share/a.jpg is answered; any other segment
            // count gives a null cursor.
            if (list != null && 3 == list.size()) {
                String path = list.get(0);
                String cachType = list.get(1);
                String fileName = list.get(2);
                String baseDir = null;
                // Any other first segment leaves baseDir null, so the method returns null.
                if ("external_cache".equals(path)) {
                    baseDir = AppHelper.storage().getExternalCachePath();
                }

                if (baseDir != null) {
                    file = new File(baseDir + File.separator + cachType + File.separator + fileName);
                    // Segments such as ".." that resolve outside the cache root end the query with
                    // null before any row is built.
                    if (!isInsideDir(new File(baseDir), file)) {
                        return null;
                    }
                    String[] columns = { "_display_name", "_size", "_data", "mime_type"};
                    Object[] values = new Object[4];
                    values[0] = file.getName();
                    // For a file that does not exist, File.length reports 0, so the row still
                    // appears with size 0.
                    values[1] = file.length();
                    values[2] = file.getAbsolutePath();
                    values[3] = "image/*";
                    MatrixCursor cursor1 = new MatrixCursor(columns, 1);
                    cursor1.addRow(values);
                    cursor = cursor1;
                }
            }
        }
        return cursor;
    }

    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            // The trailing separator stops "/cache/abc" from counting as inside "/cache/ab".
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be canonicalized is treated as outside the directory.
            return false;
        }
    }
}
