package com.dortefen.data.upload;

import android.content.Context;

/**
 * How UploadUtils uploads one file: who hears it, the login ticket it is authorised with, the
 * cover picture that goes first (videos), the bucket the file is filed under and whether the test
 * environment's upload host is used.
 */
public class UploadTask {

    private final UploadListener listener;
    private final String uploadToken;
    private final String coverPath;
    private final String bucket;
    private final boolean testEnv;

    private UploadTask(Builder builder) {
        listener = builder.listener;
        uploadToken = builder.uploadToken;
        coverPath = builder.coverPath;
        bucket = builder.bucket;
        testEnv = builder.testEnv;
    }

    /**
     * context: the caller's; the upload itself runs on the app's context.
     */
    public static Builder builder(Context context) {
        return new Builder();
    }

    public UploadListener getListener() {
        return listener;
    }

    public String getUploadToken() {
        return uploadToken;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getBucket() {
        return bucket;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    public static class Builder {
        private UploadListener listener;
        private String uploadToken;
        private String coverPath;
        private String bucket;
        private boolean testEnv;

        public Builder setListener(UploadListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setUploadToken(String uploadToken) {
            this.uploadToken = uploadToken;
            return this;
        }

        public Builder setCoverPath(String coverPath) {
            this.coverPath = coverPath;
            return this;
        }

        public Builder setBucket(String bucket) {
            this.bucket = bucket;
            return this;
        }

        public Builder setTestEnv(boolean testEnv) {
            this.testEnv = testEnv;
            return this;
        }

        public UploadTask build() {
            return new UploadTask(this);
        }
    }
}
