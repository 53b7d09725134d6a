package app.tracking;

import java.io.Closeable;
import java.io.File;

/**
 * File helpers of the offline packages.
 */
public class FileUtils {

    /**
     * Deletes a file, or a directory with everything in it.
     */
    public static void delete(File file) {
        deleteFile(file);
    }

    /**
     * @return true when nothing is left at the path
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return true;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }
}
