package com.ralsavex.huntersopentandard.common.util;

import android.net.Uri;
import android.text.TextUtils;

import com.dortefen.data.model.UploadResult;
import com.dortefen.data.upload.UploadListener;
import com.dortefen.data.upload.UploadTask;
import com.ralsavex.huntersopentandard.common.upload.ImageUploader;

import app.download2.CommonUtils;
import app.util.LogUtil;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads files (videos with their cover, log files) through the file host's multipart upload,
 * the one ImageUploader posts pictures to. One upload runs per local path; the task's listener
 * hears it on the main thread.
 */
public class UploadUtils {

    public static final String UPLOAD_URL = "https://upload.example/images/upload";
    private static final String TEST_UPLOAD_URL = "https://upload.test.example/images/upload";

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Map<String, UploadTask> RUNNING = new ConcurrentHashMap<>();

    /**
     * Starts uploading the file at path: the task's cover first when it has one, then the file.
     * A new upload of the same path replaces the one running.
     */
    public static void upload(String path, UploadTask task) {
        RUNNING.put(path, task);
        new FileUpload(path, task).send(!TextUtils.isEmpty(task.getCoverPath()));
    }

    /**
     * Stops the upload of path: its listener hears nothing more.
     */
    public static void cancel(String path) {
        RUNNING.remove(path);
    }

    private static class FileUpload implements ImageUploader.UploadCallback {
        private final String path;
        private final UploadTask task;
        private final UploadListener listener;
        private final UploadResult result;
        private boolean coverStep;

        FileUpload(String path, UploadTask task) {
            this.path = path;
            this.task = task;
            this.listener = task.getListener();
            this.result = new UploadResult(path);
        }

        private boolean live() {
            return RUNNING.get(path) == task && !listener.isCancelled();
        }

        void send(boolean cover) {
            if (!live()) {
                return;
            }
            coverStep = cover;
            String file = cover ? task.getCoverPath() : path;
            String url = task.isTestEnv() ? TEST_UPLOAD_URL : UPLOAD_URL;
            if (!TextUtils.isEmpty(task.getUploadToken())) {
                url += "?token=" + Uri.encode(task.getUploadToken());
            }
            ImageUploader uploader = new ImageUploader(new com.ralsavex.huntersopentandard.common.upload.UploadTask(file, file, url), this) {
                @Override
                public String getBusinessType() {
                    return TextUtils.isEmpty(task.getBucket()) ? super.getBusinessType() : task.getBucket();
                }
            };
            uploader.start(EXECUTOR);
        }

        @Override
        public void onStart(com.ralsavex.huntersopentandard.common.upload.UploadTask uploadTask) {
        }

        @Override
        public void onProgress(final float progress, ImageUploader uploader, com.ralsavex.huntersopentandard.common.upload.UploadTask uploadTask) {
            if (coverStep || !live()) {
                return;
            }
            final long total = new File(path).length();
            LogUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.progress(path, total, (long) (total * progress), progress);
                }
            });
        }

        @Override
        public void onSuccess(ImageUploader uploader, com.ralsavex.huntersopentandard.common.upload.UploadTask uploadTask) {
            if (coverStep) {
                result.setCoverUrl(uploadTask.getRemoteUrl());
                result.setCoverMd5(CommonUtils.fileMd5(task.getCoverPath()));
                send(false);
                return;
            }
            result.setUrl(uploadTask.getRemoteUrl());
            result.setVideoMd5(CommonUtils.fileMd5(path));
            finish(0);
        }

        @Override
        public void onFailure(ImageUploader uploader, com.ralsavex.huntersopentandard.common.upload.UploadTask uploadTask) {
            finish(-1);
        }

        private void finish(int code) {
            result.setCode(code);
            if (!live() || !RUNNING.remove(path, task)) {
                return;
            }
            LogUtil.post(new Runnable() {
                @Override
                public void run() {
                    listener.complete(result);
                }
            });
        }
    }
}
