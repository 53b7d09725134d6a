package lib.common.util.helper;

import android.content.Context;
import android.media.MediaScannerConnection;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import app.info.locator.AppContext;

/**
 * Files of the app.
 */
public final class FileHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final FileHelper INSTANCE = new FileHelper();

    public static FileHelper get() {
        return INSTANCE;
    }

    /** Makes sure the file exists, creating its folders; false when it cannot. */
    public boolean ensureFile(File file) {
        if (file.exists()) return true;
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) return false;
        try {
            return file.createNewFile() || file.exists();
        } catch (IOException e) {
            return false;
        }
    }

    /** The file's bytes; null when it does not exist or cannot be read. */
    public byte[] readBytes(File file) {
        if (file == null || !file.isFile()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return bytes;
        } catch (IOException e) {
            return null;
        }
    }

    /** Deletes the file, or the folder and what is inside it; a filter limits it to the entries it accepts. */
    public boolean delete(File file, FileFilter filter) {
        if (file == null || !file.exists()) return false;
        if (filter != null && !filter.accept(file)) return false;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                delete(child, filter);
            }
        }
        return file.delete();
    }

    /** The app's cache folder on external storage, or its internal one without. */
    public String getExternalCachePath() {
        Context context = AppContext.INSTANCE.getContext();
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** Tells the media store about a new file so that galleries show it. */
    public void scanFile(File file) {
        MediaScannerConnection.scanFile(AppContext.INSTANCE.getContext(), new String[]{file.getAbsolutePath()}, null, null);
    }
}
