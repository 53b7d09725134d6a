package app.uilib.image.original.viewer.loader.callback;

/**
 * Told how showing a thumbnail goes: progress in percent, then shown or failed.
 */
public interface ImageLoadCallback {
    void onProgress(int percent);

    void onSuccess();

    void onFail(Throwable error);
}
