package lib.core.base.media;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.meldanix.HttpUploader;
import app.meldanix.WosDownloader;

/**
 * Downloads the videos a preview plays, one after another off the main thread, into the cache of
 * the given HttpUploader, which tells its listeners how it goes.
 */
public class VideoLoader {

    private static ExecutorService executor;

    public static synchronized void load(String url, HttpUploader uploader) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(() -> new WosDownloader().download(url, uploader));
    }

    /**
     * Drops the downloads not started yet and stops the running one.
     */
    public static synchronized void release() {
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
