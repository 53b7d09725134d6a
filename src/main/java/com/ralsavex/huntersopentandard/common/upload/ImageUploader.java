/*
 * Uploads one local image as a multipart form POST through OkHttp and reports start, progress,
 * success and failure through UploadCallback. run() checks the task, skips the upload when the
 * image path is already a network URL, and builds the File that upload() sends. upload() enqueues
 * the request. Its handler either stores the remote URL on the task or calls retryOrFail(), which
 * calls upload() again until the limit is reached. task, file and retryCount are shared across
 * these steps, and prepare() resets them so one instance can be reused. Although it is a Thread
 * subclass, it is meant to run on a pool through start(ExecutorService).
 */
package com.ralsavex.huntersopentandard.common.upload;

import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.request.ImageRequest;
import com.google.gson.JsonSyntaxException;
import com.dortefen.lib.log.core.api.Logger;
import app.login.LoginManager;
import com.ralsavex.huntersopentandard.common.util.FileUtil;
import com.ralsavex.uilib.image.ImageManager;

import lib.common.net.HttpClientProvider;
import lib.common.util.helper.AppHelper;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ImageUploader extends Thread {
    private UploadTask task;
    private File file;
    private UploadCallback callback;
    /**
     * The retry limit checked in retryOrFail(). retryCount counts failed attempts and is reset
     * only by prepare().
     */
    private int maxRetries = 3;
    private int retryCount;

    public ImageUploader(UploadTask task, UploadCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    /**
     * Sent as the "path" form field, as getBusinessType() is sent as "businessType". Both are
     * public, so a subclass can change them.
     */
    public String getUploadPath() {
        return "/images/";
    }

    public String getBusinessType() {
        return "hunterApp";
    }

    /**
     * retryCount is raised before the check, so with maxRetries 3 there are at most three upload
     * attempts: the first plus two retries. Then onFailure is called.
     */
    private void retryOrFail() {
        retryCount++;
        if (retryCount < maxRetries) {
            upload();
        } else {
            callback.onFailure(ImageUploader.this, task);
        }
    }

    /**
     * run() makes the first call on the pool thread, but retries are called from OkHttp's callback
     * thread, so this interrupt check looks at whichever thread is calling.
     */
    private void upload() {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        if (file == null) {
            retryOrFail();
        }
        if (Logger.isEnabled()) {
            Logger.debugFormat("图片上传的路径 ---> %s 文件大小--> %s", task.getImagePath(), FileUtil.getFileSize(task.getImagePath()));
        }
        OkHttpClient okHttpClient = HttpClientProvider.getClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("path", getUploadPath());
        builder.addFormDataPart("businessType", getBusinessType());
        RequestBody photoRequestBody = RequestBody.create(MultipartBody.FORM, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody(photoRequestBody, new ProgressRequestBody.ProgressListener() {

            // Counts the 5% steps already reported. The ratio divides by file.length(), not by
            // contentLength. Example for a 1000-byte file: writes reaching 30 and then 60 bytes
            // give 3 > 0 and 6 > 5, so both fire and step becomes 2. A jump to 400 bytes fires
            // once (40 > 10) and leaves step at 3, so the next write fires as well.
            int step = 0;
            @Override
            public void onWrite(long currentWrite, long contentLength) {
                Logger.debug("Tag---" + currentWrite + "/" + contentLength);
                float currentProgressRatio = (float) currentWrite / (float) file.length(); // 获取当前进度比例
                float size = currentProgressRatio*100.0f;
                // 每增加 5% 或上传完成时回调一次进度
                if(size >step*5 || currentProgressRatio == 1.0f ){
                    task.setProgress(currentProgressRatio);
                    callback.onProgress(currentProgressRatio, ImageUploader.this, task);
                    step++;
                }
            }
        });


        // The file part is wrapped in the progress body, so onWrite sees the image bytes as OkHttp
        // writes them.
        builder.addFormDataPart("multipartFile", file.getName(), progressRequestBody);
        // Each attempt sends the login cookie. The target URL comes from the task, not from
        // getUploadPath().
        Request request = new Request.Builder().url(task.getUploadUrl()).addHeader("Cookie", LoginManager.getCookie()).post(builder.build()).build();
        // The call is asynchronous: upload() returns at once and the outcome arrives on an OkHttp
        // thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Before retrying, a network failure is also reported to the image pipeline's
                // request listener, with the upload URL as the request URI.
                String image = task.getUploadUrl();
                RequestListener listener = ImageManager.getInstance().getRequestListener();
                if (listener != null && !TextUtils.isEmpty(image)) {
                    listener.onRequestFailure(ImageRequest.fromUri(image), null, null, false);
                }
                retryOrFail();
                Logger.warn("图片上传失败 ---> ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // A missing body becomes an empty string. Gson reads that as null, which leads to
                // the retry branch below.
                String responseBodyString = response.body() == null ? "" : response.body().string();

                UploadBean resultBean = null;
                try {
                    resultBean = AppHelper.json().fromJson(responseBodyString, UploadBean.class);
                } catch (JsonSyntaxException e) {
                    // A body that does not parse retries like a refused one.
                }


                                // Success means responseCode 0. The remote URL is the fixed image
                                // host prefix plus respData, so a respData of "a/b.jpg" ends as
                                // ".../images/a/b.jpg".
                                if (resultBean != null && resultBean.isSuccess()) {
                                    Logger.infoFormat("图片上传成功 --->  %s", "https://pic1.static.example/images/" + resultBean.getRespData());
                                    task.setRemoteUrl("https://pic1.static.example/images/" + resultBean.getRespData());
                                    callback.onSuccess(ImageUploader.this, task);

                                } else {
                                    if (resultBean != null) {
                                        Logger.infoFormat("图片上传失败 --->  %s", "https://pic1.static.example/images/" + resultBean.getRespData());
                                    }
                                    String image = task.getUploadUrl();
                                    RequestListener listener = ImageManager.getInstance().getRequestListener();
                                    if (listener != null && !TextUtils.isEmpty(image)) {
                                        listener.onRequestFailure(ImageRequest.fromUri(image), null, null, false);
                                    }
                                    retryOrFail();
                                }


            }
        });

    }

    /**
     * Resets the per-task state so the instance can upload another task. file stays null until
     * run() rebuilds it.
     */
    public void prepare(UploadTask task) {
        this.task = task;
        retryCount = 0;
        file = null;
    }

    /**
     * A null executor does nothing and sends no callbacks. A pool thread calls run(); this
     * object's own Thread is never started here.
     */
    public void start(ExecutorService executorService) {
        if (executorService == null) {
            return;
        }
        executorService.execute(this);
    }

    @Override
    public void run() {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // This lowers the priority of the pool thread itself, and the lower priority stays for any
        // later work that thread runs.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        // onStart is called before the null check, so it can receive a null task.
        callback.onStart(task);
        if (task == null) {
            callback.onFailure(ImageUploader.this, task);
            return;
        }
        // A task whose image path is already a network URL counts as done: it reports progress 1.0
        // and success without sending a request. This check reads getImagePath(), while the file
        // is built from getLocalPath().
        if (AppHelper.url().isNetUrl(task.getImagePath())) {
            callback.onProgress(1.0f, ImageUploader.this, task);
            callback.onSuccess(ImageUploader.this, task);
            return;
        }
        file = new File(task.getLocalPath());
        if (!file.exists()) {
            callback.onFailure(ImageUploader.this, task);
            return;
        }
        upload();
    }


    @Keep
    static class UploadBean {

        /**
         * responseCode 0 is the only value treated as success.
         */
        private boolean isSuccess() {
            return responseCode == 0;
        }

        private String respData;

        private int responseCode;

        public String getRespData() {
            return respData;
        }

    }

    /**
     * onFailure can be given a null task when run() started without one.
     */
    public interface UploadCallback {
        void onStart(UploadTask task);

        void onFailure(ImageUploader uploader, UploadTask task);

        void onSuccess(ImageUploader uploader, UploadTask task);

        void onProgress(float progress, ImageUploader uploader, UploadTask task);
    }
}
