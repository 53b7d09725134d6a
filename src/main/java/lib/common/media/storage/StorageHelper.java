package lib.common.media.storage;

import java.io.File;

import lib.common.util.helper.AppHelper;

/**
 * Where the app keeps its media files.
 */
public final class StorageHelper {

    private StorageHelper() {
    }

    /**
     * The folder recorded videos go into (made if missing), under the app's storage.
     */
    public static String getVideoDir() {
        File dir = new File(AppHelper.app().getStorageDir(), "video");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
