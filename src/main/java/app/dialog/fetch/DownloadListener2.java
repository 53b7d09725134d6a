package app.dialog.fetch;

import java.io.File;

/**
 * Hears one download: its start, its progress (0-1 of total bytes), its failure, and the check of
 * the finished file.
 */
public interface DownloadListener2 {

    void onStart();

    void onProgress(float progress, long total);

    void onError(Throwable t);

    /**
     * Whether the downloaded file is good to keep.
     */
    boolean checkFile(File file);
}
