package app.uilib.image.original.viewer.loader.callback;

import java.io.File;

/**
 * Told how loading an original picture goes: found in the disk cache or not, started, progress
 * in percent, the file it got or the failure, then finished.
 */
public interface ImageLoadListener {
    void onCacheHit(File image);

    void onCacheMiss(File image);

    void onStart();

    void onProgress(int percent);

    void onFinish();

    void onSuccess(File image);

    void onFail(Exception error);
}
