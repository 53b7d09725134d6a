package app.meldanix.config;

import android.content.Context;

import java.io.File;

/**
 * Where the downloader keeps its disk cache: a folder of the app's cache directory.
 */
public class DownloadConfig {

    public static File getCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "meldanix");
        dir.mkdirs();
        return dir;
    }
}
