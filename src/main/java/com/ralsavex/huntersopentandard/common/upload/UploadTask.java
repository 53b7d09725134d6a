package com.ralsavex.huntersopentandard.common.upload;

/**
 * One picture for ImageUploader: the path shown (a local path, or a network URL when it is
 * already uploaded), the local file to send, the URL it is posted to, and what the upload gives
 * back (progress 0..1 and the remote URL).
 */
public class UploadTask {
    private final String imagePath;
    private final String localPath;
    private final String uploadUrl;
    private float progress;
    private String remoteUrl;

    public UploadTask(String imagePath, String localPath, String uploadUrl) {
        this.imagePath = imagePath;
        this.localPath = localPath;
        this.uploadUrl = uploadUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
