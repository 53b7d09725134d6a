package com.dortefen.data.upload;

import androidx.annotation.NonNull;

import com.dortefen.data.model.UploadResult;

/**
 * Hears one file upload of UploadUtils, on the main thread.
 */
public interface UploadListener {

    /**
     * prog of total bytes of the file at path are sent; percent is prog / total (0..1).
     */
    void progress(String path, long total, long prog, float percent);

    /**
     * The upload ended: result code 0 with the addresses, or a failure code.
     */
    void complete(@NonNull UploadResult result);

    /**
     * Asked before each step and before complete: true stops the upload without a complete.
     */
    boolean isCancelled();
}
