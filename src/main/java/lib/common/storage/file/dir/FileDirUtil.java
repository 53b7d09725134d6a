package lib.common.storage.file.dir;

import java.io.File;

/**
 * Folder helpers for files the app writes.
 */
public final class FileDirUtil {

    private FileDirUtil() {
    }

    /** Creates the folders above the file that are not there yet; false when they cannot be made. */
    public static boolean ensureParentDirs(File file) {
        File parent = file.getParentFile();
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }
}
