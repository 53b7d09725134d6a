package com.dortefen.data.upload;

/**
 * Hears the upload of a video (and its cover).
 */
public interface VideoUploadListener extends UploadListener {
}
