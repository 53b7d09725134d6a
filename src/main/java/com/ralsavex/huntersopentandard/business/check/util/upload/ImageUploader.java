/*
 * Uploads one image and reports each step to an upload manager. run, on an executor thread, posts
 * a start notice and treats a label that is already a network URL as done. Otherwise it requires
 * the local file named by task.remark to exist before it calls upload. upload posts a multipart
 * form to task.preview asynchronously. A success response sets task.url and reports the item as
 * uploaded, while a network error or a non-zero response code goes through retryOrFail, which
 * uploads again until maxRetries attempts are used and then reports failure.
 */
package com.ralsavex.huntersopentandard.business.check.util.upload;

import androidx.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.util.LogUtil;

import app.base.prefs.ServiceRegistry;
import app.upload2.ProgressRequestBody;
import app.upload2.UploadItem;
import app.upload2.UploadManager;
import app.imei.util.FileUtils;
import app.network.header.HeaderHolder;
import lib.common.net.HttpClientProvider;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@NBSInstrumented
public class ImageUploader extends Thread {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 上传任务
     */
    public UploadItem task;

    /**
     * 上传回调
     */
    public UploadCallback callback;

    /**
     * 上传的文件
     */
    public File file;

    /**
     * 最大的重试次数
     */
    public int maxRetries = 3;

    /**
     * 当前重试次数
     */
    public int retryCount;

    /**
     * The callback must actually be an UploadManager, because every report casts to that type; any
     * other UploadCallback throws ClassCastException on the first notice.
     */
    public ImageUploader(UploadItem task, UploadCallback callback) {
        this.task = task;
        this.callback = callback;
    }

    /**
     * Static entry point used from the HTTP callbacks, which run on the client's threads, so
     * retries run there rather than on the executor.
     */
    public static void retryUpload(ImageUploader uploader) {
        if (PatchProxy.proxy(new Object[]{uploader}, null, changeQuickRedirect, true, 3457, new Class[]{ImageUploader.class}, Void.TYPE).isSupported) {
            return;
        }
        uploader.retryOrFail();
    }

    /**
     * The object is submitted as a Runnable, not started as its own thread; a null executor means
     * nothing runs and no callback fires.
     */
    public void executeOn(ExecutorService executor) {
        if (PatchProxy.proxy(new Object[]{executor}, this, changeQuickRedirect, false, 3453, new Class[]{ExecutorService.class}, Void.TYPE).isSupported) {
            return;
        }
        if (executor != null) {
            executor.execute(this);
        }
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3454, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 判断当前线程是否被打断
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        // 设置为后台线程优先级
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        // 通知外部组件事件
        UploadManager manager = (UploadManager) callback;
        // The start notice is skipped when the manager has been cancelled, but the upload still
        // goes ahead.
        if (!PatchProxy.proxy(new Object[]{task}, manager, UploadManager.changeQuickRedirect, false, 3433, new Class[]{UploadItem.class}, Void.TYPE).isSupported
                && !manager.cancelled) {
            manager.postItemStarted(task);
        }
        //判断上传任务是否存在
        if (task == null) {
            ((UploadManager) callback).onItemFailed(this, task);
            return;
        }
        // A label that is already a network URL needs no transfer, so progress jumps to 1 and the
        // item counts as uploaded.
        if (ServiceRegistry.getTextFormatter().isNetUrl(task.label)) {
            ((UploadManager) callback).onItemProgress(1f, this, task);
            ((UploadManager) callback).onItemUploaded(this, task);
            return;
        } else {
            // 判断当前路径是否为本地存在地址
            file = new File(task.remark);
            if (!file.exists()) {
                ((UploadManager) callback).onItemFailed(this, task);
                return;
            }
        }
        // 执行上传操作
        upload();
    }

    public final void retryOrFail() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3455, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Example with maxRetries 3: after the first attempt fails, the count becomes 1 and then 2
        // for two more uploads. The third failure makes it 3 and the item is failed, so at most
        // three attempts run.
        retryCount++;
        if (retryCount < maxRetries) {
            upload();
        } else {
            ((UploadManager) callback).onItemFailed(this, task);
        }
    }

    /**
     * 上传的路径
     */
    private final String pathName = "/zhuanzh/";

    /**
     * Base prepended to the server's respData to form task.url.
     */
    private final String successUrl = "https://img.cdn.example/uploads/";

    public final void upload() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3456, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 判断当前线程是否被打断
        if (Thread.currentThread().isInterrupted()) {
            // An interrupted thread returns here without any callback, so the manager gets neither
            // success nor failure for this item.
            return;
        }
        // 判断当前路径是否为本地存在地址

        if (file == null) {
            retryOrFail();
        }

        // Debug-only logging of the size of the file at task.label; it does not affect the
        // request.
        if (LogUtil.isDebugEnabled()) {
            String path = task.label;
            String fileSize;
            PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{path}, null, FileUtils.changeQuickRedirect, true, 3294, new Class[]{String.class}, String.class);
            if (sizeResult.isSupported) {
                fileSize = (String) sizeResult.result;
            } else if (FileUtils.isFileExist(path)) {
                long length = new File(path).length();
                PatchProxyResult formatResult = PatchProxy.proxy(new Object[]{new Long(length), new Integer(1)}, null, FileUtils.changeQuickRedirect, true, 3296, new Class[]{Long.TYPE, Integer.TYPE}, String.class);
                if (formatResult.isSupported) {
                    fileSize = (String) formatResult.result;
                } else {
                    // 按文件大小选择单位
                    StringBuilder sizeBuilder = new StringBuilder();
                    // The upper bounds are inclusive, so exactly 1048576 bytes is shown in K. For
                    // example, 1536 bytes falls in the K branch and is divided by 1024.
                    if (length < 1024L) {
                        sizeBuilder.append(FileUtils.divide(length, 1, 1));
                        sizeBuilder.append(" B");
                    } else if (length <= 1048576L) {
                        sizeBuilder.append(FileUtils.divide(length, 1024, 1));
                        sizeBuilder.append(" K");
                    } else if (length <= 1073741824L) {
                        sizeBuilder.append(FileUtils.divide(length, 1048576, 1));
                        sizeBuilder.append(" M");
                    } else {
                        sizeBuilder.append(FileUtils.divide(length, 1073741824, 1));
                        sizeBuilder.append(" G");
                    }
                    fileSize = sizeBuilder.toString();
                }
            } else {
                // A missing file is logged as zero bytes rather than failing.
                fileSize = "0 B";
            }
            LogUtil.debugFormat("图片上传的路径 ---> %s 文件大小--> %s", path, fileSize);
        }

        OkHttpClient client = HttpClientProvider.getClient();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Fixed form fields sent with every upload: the upload folder and a business type.
        builder.addFormDataPart("path", pathName);
        builder.addFormDataPart("businessType", "hunterApp");
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // Wraps the file body so the bytes written are reported to the listener below.
        ProgressRequestBody requestBody = new ProgressRequestBody(body, new ProgressRequestBody.ProgressListener() {

            public static ChangeQuickRedirect changeQuickRedirect;
            public int lastProgress = 0;

            @Override
            public void update(long totalBytes, long remainingBytes, boolean done) {
                if (PatchProxy.proxy(new Object[]{new Long(totalBytes), new Long(remainingBytes), new Byte((byte) (done ? 1 : 0))}, this, changeQuickRedirect, false, 3458, new Class[]{Long.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Progress is reported only after it has risen by at least 25 points since the
                // last report. Example with 1000 bytes: 300 sent gives 30, which is reported as
                // 0.3 and remembered, so the next report needs at least 55.
                long progress = (totalBytes - remainingBytes) * 100 / totalBytes;
                if (progress - lastProgress >= 25L) {
                    ((UploadManager) callback).onItemProgress((totalBytes - remainingBytes) * 1.0f / totalBytes, ImageUploader.this, task);
                    lastProgress = (int) progress;
                }
            }

        });
        builder.addFormDataPart("multipartFile", file.getName(), requestBody);
        // Sends to the endpoint held in task.preview, with the shared session headers as a Cookie.
        Request request = new Request.Builder().url(task.preview).addHeader("Cookie", HeaderHolder.HeaderBuilder.INSTANCE.toHeaderString()).post(builder.build()).build();
        Call call = client.newCall(request);
        // Asynchronous: upload returns before the response arrives, and the outcome is delivered
        // on the client's callback thread.
        call.enqueue(new Callback() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFailure(Call call, IOException e) {
                if (PatchProxy.proxy(new Object[]{call, e}, this, changeQuickRedirect, false, 3459, new Class[]{Call.class, IOException.class}, Void.TYPE).isSupported) {
                    return;
                }
                retryUpload(ImageUploader.this);
                LogUtil.log(10, "图片上传失败 ---> ");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (PatchProxy.proxy(new Object[]{call, response}, this, changeQuickRedirect, false, 3460, new Class[]{Call.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A missing body is parsed as an empty string.
                String res = response.body() == null ? "" : response.body().string();
                UploadBean beanData = ServiceRegistry.getSerializer().fromJson(res, UploadBean.class);
                // Success means a non-null bean with responseCode 0; a null bean or any other code
                // is retried the same way as a network failure.
                if (beanData != null && beanData.isSuccess()) {
                    LogUtil.logFormat(10, "图片上传成功 --->  %s",
                            new StringBuilder().append(successUrl).append(beanData.getRespData()).toString());
                    // task.url is set to the base plus the server's respData before the manager is
                    // told.
                    task.url = new StringBuilder().append(successUrl).append(beanData.getRespData()).toString();
                    ((UploadManager) callback).onItemUploaded(ImageUploader.this, task);
                } else {
                    if (beanData != null) {
                        LogUtil.logFormat(10, "图片上传失败 --->  %s",
                                new StringBuilder().append(successUrl).append(beanData.getRespData()).toString());
                    }
                    retryUpload(ImageUploader.this);
                }
            }
        });
    }

    @Keep
    public static class UploadBean {

        public static ChangeQuickRedirect changeQuickRedirect;
        private int responseCode;
        private String respData;

        /**
         * Private but still reachable from the enclosing class's callback; 0 is the only success
         * code.
         */
        private boolean isSuccess() {
            return responseCode == 0;
        }

        public String getRespData() {
            return respData;
        }
    }

    public interface UploadCallback {
    }
}
