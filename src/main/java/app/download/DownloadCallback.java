package app.download;

/**
 * Receives the final outcome of a package download: either the full path or a cancellation.
 */
public interface DownloadCallback {

    /**
     * 下载成功,完整包路径
     * @param absoluteFilePath 完整包路径
     */
    void onSuccess(String absoluteFilePath);

    /**
     * cancel 下载操作
     */
    void onCancel();
}
