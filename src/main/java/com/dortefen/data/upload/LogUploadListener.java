package com.dortefen.data.upload;

/**
 * Hears the upload of a log file.
 */
public interface LogUploadListener extends UploadListener {
}
