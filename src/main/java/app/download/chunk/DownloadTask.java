/*
 * Runs one file download that is split into parallel ranged chunks and kept as a persisted record
 * so it can resume later. The constructor looks up the stored record by task id and then finishes
 * at once when the finished file's md5 still matches, restores the saved range data, or starts
 * fresh. run probes the server with openConnection, picks a chunk count from the status code and
 * content length, starts ChunkDownloadTask workers on the launch executor through startChunks, and
 * blocks on a CountDownLatch sized to that count. Chunks get this task as their listener, and
 * stop, cancel, onError and updateProgress act on the shared chunk list, latch and cancelled flag
 * while run waits. Most methods first ask PatchProxy, and when its result is supported that result
 * replaces the method body.
 */
package app.download.chunk;

import android.content.Intent;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.netmonitor.NetUtils;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;

import app.download2.AppContextHolder;
import app.download2.CommonUtils;
import app.download2.Stoppable;
import app.download2.TransferManager;
import app.download.event.DownloadListener2;
import app.download.event.TransferMessage;
import app.upload.http.HttpClientHelper;
import app.log2.DebugLog;
import app.core.module.transfer.notify.NotificationHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fields below mirror the persisted LaunchDownloadModel and are copied into model before each
 * database write.
 */
@NBSInstrumented
public class DownloadTask implements Runnable, Stoppable, Cloneable {
    /**
     * Static hook passed to the PatchProxy.proxy calls made for this class's own methods,
     * including the one inside the anonymous TimerTask in updateProgress.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * run calls preRunMethod on entry and sufRunMethod on each exit branch; transient keeps it out
     * of Java serialization.
     */
    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();
    /**
     * Listeners handed to every chunk through ChunkParams and attached to each TransferMessage
     * posted by notifyState.
     */
    public List<DownloadListener2> chunkInfos;
    /**
     * Chunk workers created by startChunks; allChunksSucceeded and updateProgress read it, while
     * stop and cancel stop the workers and clear it.
     */
    public List<ChunkDownloadTask> chunkTasks = new ArrayList<>();
    /**
     * Persisted mirror of this task; notifyState and run write it to the launchDownload table with
     * the modify operation, and it is the object posted to listeners.
     */
    public LaunchDownloadModel model;
    /**
     * Passed to NotificationHelper as the notification's intent in updateProgress.
     */
    public Intent intent;
    /** The in-progress notification's tap target. */
    public Intent progressIntent;
    /**
     * Key for the launchDownload record, the manager's session and task lists, and the id of the
     * progress notification.
     */
    public String taskId;

    /**
     * 记录重定向后的地址
     */
    public String finalUrl;
    //本地文件md5
    public String md5;
    //文件块下载倒计时
    public CountDownLatch latch;
    /**
     * Loaded from the stored record in the constructor; updateProgress writes the summed chunk
     * bytes to model.downloadedBytes, not to this field.
     */
    public long downloadedBytes;
    /**
     * 当前任务是否已经完成了
     */
    public boolean finished = false;

    /**
     * Set by stop; when false, the catch blocks in run swallow exceptions instead of notifying
     * state 9.
     */
    public boolean reportErrors = true;

    /**
     * Taken from the probe response body on a fresh probe, or kept from the stored record when the
     * server answers 304; it drives both the chunk count and the chunk split.
     */
    public long contentLength;
    /**
     * Validator saved from the last non-304 response and replayed as If-None-Match by
     * openConnection when resuming.
     */
    public String etag;
    /**
     * Replayed as If-Modified-Since by openConnection when resuming.
     */
    public String lastModified;
    /**
     * Boxed so it can stay null until it is restored or computed; cancel only issues its removeAll
     * when it is set, and run unboxes it to size the latch.
     */
    public Integer connectionCount;
    /**
     * True after a 206 probe response and false after a 200; passed to each chunk as resumable.
     */
    public boolean acceptsRanges;
    /**
     * 当前所在的状态
     */
    public int state;
    /**
     * Set from Builder.build; this is the address that openConnection checks for an http prefix
     * and requests.
     */
    public String url;
    /**
     * Set from Builder.url, then replaced by the stored record's path when resuming; it is the
     * file the chunks are given to write.
     */
    public String localPath;
    /**
     * Set by releaseLatch, so both stop and cancel raise it; run checks it before probing, after
     * probing and after the latch wakes, and updateProgress returns early once it is set.
     */
    public boolean cancelled;
    /**
     * True when a stored record existed; it enables the conditional headers in openConnection and
     * the reset of stale data when the server reports a change.
     */
    public boolean resumed;
    /**
     * 是否是在wifi环境下才能传输
     */
    public boolean wifiOnly;

    /**
     * 是否需要在通知栏展示进度
     */
    public boolean showProgress;

    /**
     * Resolves the task id, then branches on the stored record: instant finish, resume or fresh
     * start. The finished flag tells run whether to skip the download entirely.
     */
    public DownloadTask(Builder builder) {
        this.url = builder.build;
        this.localPath = builder.url;
        this.chunkInfos = builder.chunkInfos;
        // The id comes from the task store's formatName over builder.build concatenated with
        // builder.url, and it is the key for the record lookup just below.
        taskId = ((LaunchThreadNamer) TransferManager.Holder.INSTANCE.getTaskStore()).formatName(builder.build + builder.url, null);
        this.state = 0;
        this.wifiOnly = builder.wifiOnly;
        this.showProgress = builder.showProgress;
        this.intent = builder.intent;
        // Names the thread that is calling the constructor, not the executor thread that later
        // runs this task.
        Thread.currentThread().setName(DownloadTask.class.getSimpleName() + taskId);
        model = new LaunchDownloadModel();
        // Index 0 of the query result is taken; a null item means no stored record, which selects
        // the fresh-start branch.
        LaunchDownloadModel launchDownloadModel = CommonUtils.getItem(TransferManager.Holder.INSTANCE.getTransferDao().queryLaunchDownload(taskId), 0);
        this.md5 = launchDownloadModel == null ? null : launchDownloadModel.md5;
        //首先判断能否秒传
        if (launchDownloadModel != null
                && launchDownloadModel.state == 7
                && CommonUtils.fileExists(launchDownloadModel.localPath)
                && (this.md5 != null && this.md5.equals(CommonUtils.getFileMd5(launchDownloadModel.localPath)))) {
            // Reached only when the record is in state 7, the file at its stored path exists and
            // its current md5 equals the saved one; the null check on md5 keeps equals from
            // throwing.
            DebugLog.logDebug("文件秒传完成 不需要再次下载 ---> url = " + launchDownloadModel.localPath);
            model.localPath = launchDownloadModel.localPath;
            // notifyState does not persist state 8; it only posts a message carrying model with
            // the stored path.
            setState(8, null);
            // Makes run drop the task from the manager and return without any network request.
            finished = true;
            return;
        } else if (launchDownloadModel != null) {
            // 断点续传
            resumed = true;
            // Because && binds tighter than ||, a missing file at this.localPath forces a reset in
            // any state, while an md5 mismatch forces one only for a record in state 7.
            if (launchDownloadModel.state == 7 && !CommonUtils.getFileMd5(this.localPath).equals(launchDownloadModel.md5) || !CommonUtils.fileExists(this.localPath)) {
                //重置断点信息
                if (!PatchProxy.proxy(new Object[]{launchDownloadModel}, this, changeQuickRedirect, false, 5938, new Class[]{LaunchDownloadModel.class}, Void.TYPE).isSupported) {
                    // The record is zeroed before the copy below, so the restored fields start
                    // from state 0 with no downloaded bytes and a cleared md5.
                    launchDownloadModel.state = 0;
                    launchDownloadModel.etag = "";
                    launchDownloadModel.lastModified = "";
                    launchDownloadModel.downloadedBytes = 0;
                    launchDownloadModel.md5 = "";
                    // removeAll is keyed by the record's url and connection count, the same kind
                    // of keys that run and cancel use for this operation.
                    Bundle bundle = new Bundle();
                    bundle.putString("finalUrl", launchDownloadModel.url);
                    bundle.putInt("connectionCount", launchDownloadModel.connectionCount);
                    DataBaseService.startDatabaseOperation("removeAll", "launchDownload", bundle);
                }
                // Logged with code 12, the same code updateProgress uses when the local file
                // disappears.
                DebugLog.logWithCount("但是文件md5不吻合或本地文件已被删除，导致重新下载 ---> ", 12);
            }
            // From here the stored record overrides the builder's path and restores the range and
            // validator data that openConnection and run read.
            this.localPath = launchDownloadModel.localPath;
            etag = launchDownloadModel.etag;
            lastModified = launchDownloadModel.lastModified;
            connectionCount = launchDownloadModel.connectionCount;
            contentLength = launchDownloadModel.contentLength;
            acceptsRanges = launchDownloadModel.acceptsRanges;
            state = launchDownloadModel.state;
            this.md5 = launchDownloadModel.md5;
            downloadedBytes = launchDownloadModel.downloadedBytes;
            // model is filled from the restored fields, so the next modify write persists them
            // under taskId.
            model.taskId = taskId;
            model.url = this.url;
            model.localPath = this.localPath;
            model.etag = etag;
            model.lastModified = lastModified;
            model.connectionCount = connectionCount;
            model.downloadedBytes = downloadedBytes;
            model.contentLength = contentLength;
            model.acceptsRanges = acceptsRanges;
            model.state = state;
            model.md5 = this.md5;
        } else {
            //不能断点续传
            resumed = false;
            model.taskId = taskId;
            model.url = this.url;
            model.localPath = this.localPath;
            model.downloadedBytes = 0;
            model.state = state;
            // setState(0) writes this new model with the modify operation and announces it to
            // listeners.
            setState(0, null);
        }
        // Both the resume path and the fresh path leave finished false, so run goes on to
        // download.
        finished = false;
    }

    /**
     * 检查所有分块是否都下载成功
     */
    public final boolean allChunksSucceeded() {
        // When a patch handles the call, its boolean replaces the loop below.
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5932, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return (boolean) patchProxyResult.result;
        }
        // A chunk counts as done in state 7 or 8, and null entries are skipped, so a list with no
        // non-null chunks yields true. Example: chunk states 7, 8, 7 give true, while 7, 9, 7
        // return false at the second chunk.
        for (int i = 0; i < CommonUtils.getSize(chunkTasks); i++) {
            ChunkDownloadTask chunkTask = CommonUtils.getItem(chunkTasks, i);
            if (chunkTask != null && chunkTask.state != 7 && chunkTask.state != 8) {
                return false;
            }
        }
        return true;
    }

    /**
     * 请求网络，连接文件资源
     */
    public Response openConnection() throws IOException, IllegalStateException {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5933, new Class[0], Response.class);
        if (patchProxyResult.isSupported) {
            return (Response) patchProxyResult.result;
        }
        String resourceUrl = url;
        // When CommonUtils' url-check hook reports supported, its result decides validity;
        // otherwise a url passes only when it is non-empty and starts with http, a prefix that
        // https addresses also match.
        PatchProxyResult urlProxyResult = PatchProxy.proxy(new Object[]{resourceUrl}, null, CommonUtils.changeQuickRedirect, true, 5888, new Class[]{String.class}, Boolean.TYPE);
        //资源地址是否不是在线地址
        boolean invalidUrl = urlProxyResult.isSupported ? !((Boolean) urlProxyResult.result)
                : CommonUtils.isEmpty(resourceUrl) || !resourceUrl.startsWith("http") && !resourceUrl.startsWith("https");
        // This IllegalStateException is caught by run around the call and reported as state 9 with
        // code 99.
        if (invalidUrl) {
            DebugLog.logError("下载失败 ---> 资源地址不是在线地址");
            throw new IllegalStateException("资源地址不合法");
        }
        //确保本地文件存在
        boolean fileCreated = false;
        // The target file must exist before any request is sent: an existing file is reused as it
        // is and a missing one is created empty, while a null or empty localPath or a failed
        // create throws below.
        PatchProxyResult fileProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5940, new Class[0], Boolean.TYPE);
        if (fileProxyResult.isSupported) {
            fileCreated = (Boolean) fileProxyResult.result;
        } else if (this.localPath != null && !"".equals(this.localPath)) {
            File file = new File(this.localPath);
            if (file.exists()) {
                fileCreated = true;
            } else {
                try {
                    file.createNewFile();
                    fileCreated = true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // run reports this failure the same way as an invalid url.
        if (!fileCreated) {
            DebugLog.logError("下载失败 ---> 本地文件创建失败");
            throw new IllegalStateException("本地文件创建失败");
        }
        // The first request is a plain GET that carries the saved validators only when resuming,
        // so the server can answer 304 if the resource is unchanged.
        Request.Builder builder = new Request.Builder().url(this.url);
        if (resumed) {
            if (etag != null) {
                builder.addHeader("If-None-Match", etag);
            }
            if (lastModified != null) {
                builder.addHeader("If-Modified-Since", lastModified);
            }
            DebugLog.logDebug("mEtag: " + etag + "         mLastModified = " + lastModified);
        }
        // Executed synchronously on the run thread; an IOException propagates to run's outer
        // catch.
        Response response = HttpClientHelper.getClient().newCall(builder.build()).execute();
        // Any status other than 304 discards the first response and asks again with a Range header
        // from buildRangeHeader(0, 0); run then reads 206 as range support and 200 as none. A 304
        // response is returned as it is.
        if (response.code() != 304) {
            response.close();
            builder = new Request.Builder().url(this.url).addHeader("Range", HttpClientHelper.buildRangeHeader(0, 0));
            response = HttpClientHelper.getClient().newCall(builder.build()).execute();
            return response;
        }
        return response;
    }

    /**
     * Splits contentLength evenly into connectionCount ranges and builds one ChunkDownloadTask per
     * range with the shared latch and listeners. Each chunk is submitted to the launch executor
     * and recorded in chunkTasks, and the last chunk gets 0 as its chunkLength instead of an end
     * offset. Example: 10,000,000 bytes over 3 gives a chunkSize of 3,333,333, so chunk 1 spans 0
     * to 3,333,332, chunk 2 spans 3,333,333 to 6,666,665, and chunk 3 starts at 6,666,666 with 0.
     * run calls this only with a positive count, which the division needs.
     */
    public final void startChunks(CountDownLatch latch, String finalUrl, long contentLength, int connectionCount, boolean acceptsRanges) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{latch, finalUrl, Long.valueOf(contentLength), Integer.valueOf(connectionCount), Byte.valueOf(acceptsRanges ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5939, new Class[]{CountDownLatch.class, String.class, Long.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            DebugLog.logDebug("开始计算拆分文件 ---> connectionCount = " + connectionCount);
            long chunkSize = contentLength / connectionCount;
            for (int index = 0; index < connectionCount; index++) {
                // index is an int, but chunkSize is a long, so the product is computed in long
                // arithmetic.
                long start = index * chunkSize;
                long end = index == connectionCount - 1 ? 0 : ((index + 1) * chunkSize) - 1;

                ChunkDownloadTask.ChunkParams chunkParams = new ChunkDownloadTask.ChunkParams();
                chunkParams.url = finalUrl;
                // chunkIndex is 1-based, while the loop index is 0-based.
                chunkParams.chunkIndex = index + 1;
                chunkParams.rangeStart = start;
                chunkParams.chunkLength = end;
                chunkParams.filePath = this.localPath;
                chunkParams.resumable = acceptsRanges;
                chunkParams.latch = latch;
                chunkParams.listeners = this.chunkInfos;
                // The ChunkParams build hook can supply the task; otherwise the params are passed
                // to the constructor directly.
                PatchProxyResult buildProxyResult = PatchProxy.proxy(new Object[0], chunkParams, ChunkDownloadTask.ChunkParams.changeQuickRedirect, false, 5928, new Class[0], ChunkDownloadTask.class);
                ChunkDownloadTask chunkDownloadTask = buildProxyResult.isSupported ? (ChunkDownloadTask) buildProxyResult.result : new ChunkDownloadTask(chunkParams);
                // Sets this task as the chunk's listener unless the chunk's hook handles the call.
                // The renamed thread is the one running run, so each chunk overwrites the previous
                // name.
                if (!PatchProxy.proxy(new Object[]{this}, chunkDownloadTask, ChunkDownloadTask.changeQuickRedirect, false, 5927, new Class[]{DownloadTask.class}, Void.TYPE).isSupported) {
                    chunkDownloadTask.listener = this;
                    Thread.currentThread().setName(ChunkDownloadTask.class.getSimpleName() + taskId + "-" + chunkDownloadTask.chunkIndex);
                }
                TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(chunkDownloadTask);
                chunkTasks.add(chunkDownloadTask);
            }
        }
    }

    /**
     * Stops the download and discards everything it left: chunk records, the launch record, the
     * local file and the session entry. It also drains the latch, so a run waiting in await wakes
     * up, sees cancelled and reports state 3.
     */
    public void cancel() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5941, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < CommonUtils.getSize(this.chunkInfos); i++) {
            DownloadListener2 downloadListener = CommonUtils.getItem(this.chunkInfos, i);
        }
        if (chunkTasks != null) {
            for (int chunkTaskCount = 0; chunkTaskCount < CommonUtils.getSize(chunkTasks); chunkTaskCount++) {
                ChunkDownloadTask chunkDownloadTask = CommonUtils.getItem(chunkTasks, chunkTaskCount);
                // Each chunk is stopped with errors suppressed, and then its chunkDownload record
                // is deleted by the chunk's own taskId. When the chunk's hook reports supported,
                // neither step runs for that chunk.
                if (chunkDownloadTask != null && !PatchProxy.proxy(new Object[0], chunkDownloadTask, ChunkDownloadTask.changeQuickRedirect, false, 5924, new Class[0], Void.TYPE).isSupported) {
                    chunkDownloadTask.stop(false);

                    Bundle chunkBundle = new Bundle();
                    chunkBundle.putString("taskId", chunkDownloadTask.taskId);
                    DataBaseService.startDatabaseOperation("delete", "chunkDownload", chunkBundle);
                }
            }
            chunkTasks.clear();
        }
        // Drained after the chunks are stopped; this also sets cancelled.
        releaseLatch();
        Bundle bundle = new Bundle();
        bundle.putString("taskId" , this.taskId);
        DataBaseService.startDatabaseOperation("delete" , "launchDownload" , bundle);
        //删除本地文件
        String path = localPath;
        // File deletion is skipped when CommonUtils' hook reports supported or the path is empty.
        PatchProxyResult deleteProxyResult = PatchProxy.proxy(new Object[]{path}, null, CommonUtils.changeQuickRedirect, true, 5890, new Class[]{String.class}, Boolean.TYPE);
        if (!deleteProxyResult.isSupported && !CommonUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        // Runs only once a connection count is known, keyed by finalUrl and that count like the
        // removeAll in run.
        if (this.connectionCount != null) {
            Bundle removeBundle = new Bundle();
            removeBundle.putString("finalUrl", this.finalUrl);
            removeBundle.putInt("connectionCount", this.connectionCount);
            DataBaseService.startDatabaseOperation("removeAll", "launchDownload", removeBundle);
        }
        DebugLog.logDebug("取消下载任务，删除数据库记录，删除本地文件");
        // Drops the task from the manager's sessions by taskId.
        TransferManager.Holder.INSTANCE.getSessions().remove(taskId);
    }

    /**
     * Reports state 9 with the given error and code, then stops every chunk with errors
     * suppressed. Unlike stop, it neither drains the latch, sets cancelled nor clears chunkTasks.
     * It is synchronized on the task, like updateProgress.
     */
    public synchronized void onError(Exception exception, int errorCode) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{exception, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 5936, new Class[]{Exception.class, Integer.TYPE}, Void.TYPE);
        if (!patchProxyResult.isSupported) {
            notifyState(9, exception, errorCode);
            if (this.chunkTasks != null) {
                for (int i = 0; i < CommonUtils.getSize(this.chunkTasks); i++) {
                    ChunkDownloadTask chunkDownloadTask = CommonUtils.getItem(this.chunkTasks, i);
                    if (chunkDownloadTask != null) {
                        chunkDownloadTask.stop(false);
                    }
                }
            }
        }
    }

    /**
     * Sets cancelled, then counts the latch down to zero so that run's await returns at once.
     * Example: a remaining count of 2 leads to two countDown calls. A null latch, or one already
     * at zero, only sets the flag.
     */
    public void releaseLatch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5943, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.cancelled = true;
        if (!(this.latch == null || this.latch.getCount() == 0)) {
            long count = this.latch.getCount();
            for (long j = 0; j < count; j++) {
                this.latch.countDown();
            }
        }
    }

    /**
     * 汇总各分块的进度并更新
     */
    public synchronized void updateProgress() {
        // Synchronized on the task, so concurrent progress calls are serialized. Each call checks
        // the file, sums chunk progress into model, persists it as state 5 and refreshes the
        // notification.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5937, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //本地文件被删除了
        if (!CommonUtils.fileExists(localPath)) {
            // A missing local file fails the task with code 12 and then runs cancel, which deletes
            // the records and sets cancelled, so later calls return early.
            DebugLog.logWithCount("本地文件被删除 ---> id = " + taskId, 12);
            notifyState(9, new IllegalStateException("本地文件被删除 ---> id = " + taskId), 12);
            cancel();
            return;
        }
        // After stop or cancel, progress is neither summed nor persisted.
        if (this.cancelled) {
            return;
        }
        // The total is recomputed from every non-null chunk on each call rather than added
        // incrementally, so repeated calls never double count.
        long downloaded = 0;
        for (int i = 0; i < CommonUtils.getSize(chunkTasks); i++) {
            ChunkDownloadTask chunkDownloadTask = CommonUtils.getItem(chunkTasks, i);
            if (chunkDownloadTask != null) {
                downloaded += chunkDownloadTask.downloadedBytes;
            }
        }
        model.downloadedBytes = downloaded;
        // Each update is written to the database and posted to the handler through notifyState.
        setState(5, null);

        //显示通知栏进度
        if (showProgress) {
            // The notification title is the part after the last slash of the path, so
            // /sdcard/Download/a.apk gives a.apk; a path without a slash gives an empty title.
            String urlxx = model.localPath;
            String substring = "";
            if (urlxx != null && urlxx.contains("/")) {
                substring = urlxx.substring(urlxx.lastIndexOf("/") + 1, urlxx.length());
            }
            final String fileName = substring;
            // The int cast rounds down: 1,536,000 of 2,048,000 bytes gives 75.
            final int percent = (int) (downloaded * 100.0 / this.model.contentLength);
            // The in-progress notification carries progressIntent as its tap target.
            NotificationHelper.showNotification(taskId, true, substring, "已下载" + percent + "%", percent, intent, progressIntent);
            // At 100, a second notification with the same values is posted 500 ms later from a new
            // Timer thread, this time with a null progressIntent.
            if (percent == 100) {
                //全部下载完毕后  延迟500毫秒弹出下载完成的通知栏
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // changeQuickRedirect here resolves to DownloadTask's static field, with
                        // the TimerTask passed as the instance.
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5945, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        NotificationHelper.showNotification(taskId, true, fileName, "已下载" + percent + "%", percent, intent, null);
                    }
                }, 500);
            }
        }
    }

    /**
     * Calls notifyState with no exception and error code 0, whatever exception is passed in.
     */
    public final void setState(int state, Exception exception) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(state), null}, this, changeQuickRedirect, false, 5934, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
            return;
        }
        notifyState(state, null, 0);
    }

    /**
     * Every state except 8 is stored in this.state and model.state and written to the
     * launchDownload table. All states, 8 included, are then posted to
     * FileTransferService.messageHandler. Nothing happens when model is null or a patch handles
     * the call.
     */
    public final void notifyState(int state, Exception exception, int errorCode) {
        Object[] objArr = new Object[3];
        objArr[0] = Integer.valueOf(state);
        objArr[1] = exception;
        objArr[2] = Integer.valueOf(errorCode);
        if (!PatchProxy.proxy(objArr, this, changeQuickRedirect, false, 5935, new Class[]{Integer.TYPE, Exception.class, Integer.TYPE}, Void.TYPE).isSupported && this.model != null) {
            switch (state) {
                case 8:
                    //秒传
                    break;
                default:
                    this.state = state;
                    model.state = state;
                    Bundle bundle = new Bundle();
                    bundle.putString("taskId", taskId);
                    bundle.putParcelable("model", model);
                    DataBaseService.startDatabaseOperation("modify", "launchDownload", bundle);
                    break;
            }
            TransferMessage message = new TransferMessage();
            // TransferMessage.what is always 1 here, and its state field carries the error code,
            // not the task state.
            message.what = 1;
            message.listeners = chunkInfos;
            message.launchDownloadModel = model;
            message.error = exception;
            message.state = errorCode;
            // obtainMessage puts the task state in the Android Message's what and this
            // TransferMessage in obj; sendToTarget queues it for that handler's thread.
            FileTransferService.messageHandler.obtainMessage(state, message).sendToTarget();

        }
    }

    /**
     * Drives one download attempt on an executor thread. It first takes quick exits for finished
     * or cancelled tasks and for wifi-only tasks off wifi, then probes, sizes and persists the
     * chunks, starts them and waits up to 24 hours on the latch. Success is reported as state 7
     * and cancellation as state 3; failures are reported as state 9, mostly with code 14, 15, 16
     * or 99.
     */
    @Override
    public void run() {
        // preRunMethod here is paired with sufRunMethod on each exit branch below, including the
        // early returns.
        NBSRunnableInspect nbsInstrumented = runnableInspect;
        if (nbsInstrumented != null) {
            nbsInstrumented.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5931, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect inspect = runnableInspect;
            if (inspect != null) {
                inspect.sufRunMethod();
            }
        } else if (finished) {
            // The constructor already finished the task through the md5 match, so the task is only
            // dropped from the manager's active and task lists.
            TransferManager.Holder.INSTANCE.getActiveTasks().remove(taskId);
            TransferManager.Holder.INSTANCE.removeTask(taskId);
            DebugLog.logDebug("已经下载完成了，不需要再下载");
            NBSRunnableInspect inspect = runnableInspect;
            if (inspect != null) {
                inspect.sufRunMethod();
            }
        } else {
            // Cancelled before starting: state 3 is reported without touching the network.
            if (cancelled) {
                setState(3, null);
                DebugLog.logWithCount("整个文件的下载任务被取消", 13);
                NBSRunnableInspect inspect = runnableInspect;
                if (inspect != null) {
                    inspect.sufRunMethod();
                }
            } else {
                DebugLog.logDebug("开始下载 ---> ");
                setState(1, null);
                // Start time for the total duration logged on success.
                long currentTimeMillis = System.currentTimeMillis();
                DebugLog.logDebug("启动下载线程 ---> id = " + this.taskId);
                // A wifi-only task proceeds only when NetUtils reports wifi; otherwise it fails
                // with code 14.
                if (!this.wifiOnly || NetUtils.isWifi(AppContextHolder.appContext)) {
                    try {
                        long connectStartMillis = System.currentTimeMillis();
                        Response response;
                        try {
                            response = openConnection();
                        } catch (IllegalStateException e2) {
                            DebugLog.logWithCount("连接服务器异常,exception = " + e2.getMessage(), 99);
                            notifyState(9, e2, 99);
                            NBSRunnableInspect inspect = runnableInspect;
                            if (inspect != null) {
                                inspect.sufRunMethod();
                            }
                            return;
                        }
                        DebugLog.logDebug("连接文件资源所用时间 ---> " + (System.currentTimeMillis() - connectStartMillis));
                        if (response != null) {
                            ResponseBody body = response.body();
                            // A response without a body fails with code 15.
                            if (body == null) {
                                DebugLog.logWithCount("资源文件为空", 15);
                                notifyState(9, new IllegalStateException("资源文件为空"), 15);
                                NBSRunnableInspect inspect = runnableInspect;
                                if (inspect != null) {
                                    inspect.sufRunMethod();
                                }
                            } else {
                                Request request = response.request();
                                // response.request() is the request after any redirects, so
                                // finalUrl is the address that actually served the file; it
                                // becomes each chunk's url and a removeAll key.
                                this.finalUrl = String.valueOf(request.url());
                                // A stop or cancel during the probe ends the run here with state
                                // 3.
                                if (this.cancelled) {
                                    setState(3, null);
                                    DebugLog.logWithCount("整个文件的下载任务被取消", 13);
                                    NBSRunnableInspect inspect = runnableInspect;
                                    if (inspect != null) {
                                        inspect.sufRunMethod();
                                    }
                                } else {
                                    int code = response.code();
                                    // On 304, the length, chunk count, range support and
                                    // validators restored by the constructor are kept and reused.
                                    if (code == 304) {
                                        //304
                                        DebugLog.logDebug("服务器资源没有发生变化 ---> 使用之前的断点继续下载");
                                    } else {
                                        // OkHttp reports -1 when the length is unknown; on a 206
                                        // that value falls under the 1 MB bound and gives one
                                        // chunk.
                                        this.contentLength = body.contentLength();
                                        DebugLog.logDebug("response code = " + response.code());
                                        // A changed resource invalidates the resumed data: stored
                                        // records under finalUrl and connectionCount are removed,
                                        // and the file is recreated before the fresh chunks start.
                                        if (this.resumed) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("finalUrl", this.finalUrl);
                                            bundle.putInt("connectionCount", this.connectionCount);
                                            DataBaseService.startDatabaseOperation("removeAll", "launchDownload", bundle);
                                            DebugLog.logError("资源发生变化了，找到所有块下载任务的id，需要将块任务的状态重置");
                                            CommonUtils.recreateFile(this.model.localPath);
                                            DebugLog.logError("重新创建已缓存的文件");
                                        }
                                        //http状态码 206表示 服务器支持断点续传
                                        if (response.code() == 206) {
                                            // 206 means the range request was honoured, so the
                                            // file can be split into parallel chunks.
                                            this.acceptsRanges = true;
                                            TransferManager transferManager = TransferManager.Holder.INSTANCE;
                                            // Defaults the manager's taskManager to
                                            // Holder.uploadManager when it has none.
                                            if (transferManager.taskManager == null) {
                                                transferManager.taskManager = TransferManager.Holder.uploadManager;
                                            }
                                            long length = this.contentLength;
                                            //初始化拆分块的数目
                                            long ZERO = 0;
                                            // Sizes in bytes; each product fits in an int before
                                            // widening to long.
                                            long MB1 = 1 * 1024 * 1024;
                                            long MB5 = 5 * 1024 * 1024;
                                            long MB50 = 50 * 1024 * 1024;
                                            long MB100 = 100 * 1024 * 1024;

                                            int connectionCount;
                                            // The chunk count grows with size: 0 bytes gives 0,
                                            // which later fails with code 16, under 1 MB gives one
                                            // chunk, under 5 MB two, under 50 MB three, under 100
                                            // MB four, and anything larger five. Example:
                                            // 3,145,728 bytes is under 5 MB, so 2 chunks.
                                            if (length == ZERO) {
                                                connectionCount = 0;
                                            } else if (length < MB1) {
                                                connectionCount = 1;
                                            } else if (length < MB5) {
                                                connectionCount = 2;
                                            } else if (length < MB50) {
                                                connectionCount = 3;
                                            } else if (length < MB100) {
                                                connectionCount = 4;
                                            } else {
                                                connectionCount = 5;
                                            }
                                            // Stored in the field so it is persisted and sizes the
                                            // latch.
                                            this.connectionCount = connectionCount;
                                        } else if (response.code() == 200) {
                                            //此状态码表示服务器不接受断点续传
                                            this.acceptsRanges = false;
                                            // 200 means the Range header was ignored and the whole
                                            // body was sent, so a single non-ranged chunk
                                            // downloads it.
                                            this.connectionCount = 1;
                                        } else {
                                            // Any other status, such as a 4xx or 5xx, fails with
                                            // code 99.
                                            DebugLog.logWithCount("意外的返回状态码，当做失败处理 ---> " + response.code(), 99);
                                            notifyState(9, new IllegalStateException("意外的返回状态码: " + response.code()), 99);
                                            NBSRunnableInspect inspect = runnableInspect;
                                            if (inspect != null) {
                                                inspect.sufRunMethod();
                                            }
                                            return;
                                        }
                                        // Validators are refreshed from this response for the next
                                        // resume; a missing header stores null, and openConnection
                                        // then skips that header.
                                        String etagHeader = response.header("etag");
                                        this.etag = etagHeader;
                                        String lastModifiedHeader = response.header("last-modified");
                                        this.lastModified = lastModifiedHeader;

                                        this.model.etag = etagHeader;
                                        this.model.lastModified = lastModifiedHeader;
                                    }
                                    // Whichever branch ran, model now holds the length, chunk
                                    // count and range support used below, and it is written before
                                    // the chunks start.
                                    LaunchDownloadModel launchDownloadModel = this.model;
                                    launchDownloadModel.contentLength = this.contentLength;
                                    launchDownloadModel.connectionCount = this.connectionCount;
                                    this.model.acceptsRanges = this.acceptsRanges;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("taskId", this.taskId);
                                    bundle.putParcelable("model", this.model);
                                    DataBaseService.startDatabaseOperation("modify", "launchDownload", bundle);

                                    // The probe response is closed before the chunks are started.
                                    response.close();
                                    // A zero count from an empty resource fails with code 16;
                                    // startChunks would otherwise divide by zero.
                                    if (this.connectionCount <= 0) {
                                        DebugLog.logWithCount("下载线程数<=0", 16);
                                        notifyState(9, new IllegalStateException("下载线程数<=0"), 16);
                                        NBSRunnableInspect inspect = runnableInspect;
                                        if (inspect != null) {
                                            inspect.sufRunMethod();
                                        }
                                    } else if (this.cancelled) {
                                        setState(3, null);
                                        DebugLog.logWithCount("整个文件的下载任务被取消", 13);
                                        NBSRunnableInspect inspect = runnableInspect;
                                        if (inspect != null) {
                                            inspect.sufRunMethod();
                                        }
                                    } else {
                                        // One count per chunk; each chunk receives this latch
                                        // through ChunkParams, and releaseLatch drains it on stop
                                        // or cancel.
                                        this.latch = new CountDownLatch(this.connectionCount);
                                        try {
                                            startChunks(this.latch, this.finalUrl, this.contentLength, this.connectionCount, this.acceptsRanges);
                                            // The wait ends after at most 24 hours, or sooner once
                                            // the count reaches zero, and then run goes on to the
                                            // cancelled and success checks below.
                                            this.latch.await(24L, TimeUnit.HOURS);
                                            // cancelled here means stop or cancel drained the
                                            // latch.
                                            if (this.cancelled) {
                                                setState(3, null);
                                                DebugLog.logWithCount("整个文件的下载任务被取消", 13);
                                                NBSRunnableInspect inspect = runnableInspect;
                                                if (inspect != null) {
                                                    inspect.sufRunMethod();
                                                }
                                            } else {
                                                // Any chunk not in state 7 or 8 fails the whole file
                                                // as state 9, with no exception and code 0.
                                                boolean allsuccess = allChunksSucceeded();
                                                if (!allsuccess) {
                                                    setState(9, null);
                                                    DebugLog.logWithCount("某个文件块下载失败", 21);
                                                    NBSRunnableInspect inspect = runnableInspect;
                                                    if (inspect != null) {
                                                        inspect.sufRunMethod();
                                                    }
                                                } else {
                                                    // State 7 is persisted before the md5 is computed;
                                                    // the second modify write below stores the md5 that
                                                    // the constructor later compares for an instant
                                                    // finish.
                                                    setState(7, null);
                                                    TransferManager.Holder.INSTANCE.getActiveTasks().remove(taskId);
                                                    TransferManager.Holder.INSTANCE.removeTask(taskId);
                                                    this.model.md5 = CommonUtils.getFileMd5(this.localPath);

                                                    Bundle doneBundle = new Bundle();
                                                    doneBundle.putString("taskId", this.taskId);
                                                    doneBundle.putParcelable("model", this.model);
                                                    DataBaseService.startDatabaseOperation("modify", "launchDownload", doneBundle);
                                                    DebugLog.logDebug("整个文件下载完成了 ---> 花费时间：" + (System.currentTimeMillis() - currentTimeMillis));
                                                    NBSRunnableInspect inspect = runnableInspect;
                                                    if (inspect != null) {
                                                        inspect.sufRunMethod();
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            // Exceptions from chunk submission or from the wait,
                                            // including interruption, are reported with code 99
                                            // unless stop(false) cleared reportErrors.
                                            e.printStackTrace();
                                            if (this.reportErrors) {
                                                DebugLog.logWithCount("捕获异常" + e.getMessage(), 99);
                                                notifyState(9, e, 99);
                                            }
                                            NBSRunnableInspect inspect = runnableInspect;
                                            if (inspect != null) {
                                                inspect.sufRunMethod();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // A null response ends the run without reporting any state.
                            NBSRunnableInspect inspect = runnableInspect;
                            if (inspect != null) {
                                inspect.sufRunMethod();
                            }
                        }
                    } catch (Exception e) {
                        // Catches request IOExceptions and anything else thrown before the chunk
                        // stage, and follows the same reportErrors rule.
                        e.printStackTrace();
                        if (this.reportErrors) {
                            DebugLog.logWithCount("捕获异常" + e.getMessage(), 99);
                            notifyState(9, e, 99);
                        }
                        NBSRunnableInspect inspect = runnableInspect;
                        if (inspect != null) {
                            inspect.sufRunMethod();
                        }
                    }
                } else {
                    DebugLog.logWithCount("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务", 14);
                    notifyState(9, new IllegalStateException("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务"), 14);
                    NBSRunnableInspect inspect = runnableInspect;
                    if (inspect != null) {
                        inspect.sufRunMethod();
                    }
                }
            }
        }
    }

    @Override
    public void stop(boolean reportErrors) {
        // The chunks are stopped with the same flag and the list is cleared. The flag is stored in
        // reportErrors and the latch is drained before that, so run reads the flag after it wakes,
        // also when a stopped chunk's own count down wakes it. Unlike cancel, records and the local
        // file are kept.
        if (!PatchProxy.proxy(new Object[]{Byte.valueOf(reportErrors ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5942, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            for (int i = 0; i < CommonUtils.getSize(this.chunkInfos); i++) {
                DownloadListener2 downloadListener = CommonUtils.getItem(this.chunkInfos, i);
            }
            this.reportErrors = reportErrors;
            releaseLatch();
            if (this.chunkTasks != null) {
                for (int j = 0; j < CommonUtils.getSize(this.chunkTasks); j++) {
                    ChunkDownloadTask chunkDownloadTask = CommonUtils.getItem(this.chunkTasks, j);
                    if (chunkDownloadTask != null) {
                        chunkDownloadTask.stop(reportErrors);
                    }
                }
                this.chunkTasks.clear();
            }
            DebugLog.logDebug("取消下载任务");
        }
    }

    /**
     * Collects the constructor's input: the build field becomes the task's url and the url field
     * becomes its localPath. Java keeps the field build and the method build() apart.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String build;
        public boolean showProgress;
        public boolean wifiOnly;
        public String url;
        public List<DownloadListener2> chunkInfos;
        public Intent intent;

        /**
         * Returns the patched result when a hook handles the call; otherwise it returns a new
         * DownloadTask, whose constructor already queries the database and may finish the task or
         * persist state 0.
         */
        public DownloadTask build() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5947, new Class[0], DownloadTask.class);
            return patchProxyResult.isSupported ? (DownloadTask) patchProxyResult.result : new DownloadTask(this);
        }
    }
}
