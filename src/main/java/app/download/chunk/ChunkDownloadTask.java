/*
 * Downloads one byte range of a file over HTTP into a shared local file and saves its progress
 * through DataBaseService so a later run can resume. The constructor copies ChunkParams and builds
 * a ChunkDownloadModel whose id comes from the url, the file path and the chunk index. run loads
 * the saved row, normalises it, sends a Range request, streams bytes to the chunk's offset and
 * records each state change. stop, called from another thread, sets paused and cancels the call;
 * run checks paused between steps and on each read. Once the download body is entered, the finally
 * block counts down the latch whatever the outcome.
 */
package app.download.chunk;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.download.db.ChunkDownloadModel;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;

import app.download2.CommonUtils;
import app.download2.Stoppable;
import app.download2.TransferManager;
import app.download.event.DownloadListener2;
import app.download.event.TransferMessage;
import app.upload.http.HttpClientHelper;
import app.log2.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

@NBSInstrumented
public class ChunkDownloadTask implements Runnable, Stoppable {

    /**
     * Hook that every PatchProxy.proxy call here consults; when the proxy reports isSupported, the
     * method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public String url;
    public long rangeStart;
    public long chunkLength;
    public int chunkIndex;
    /**
     * In run, 1 is written on start, 5 once the response is open, 3 on pause, 7 on completion and
     * 9 on failure; loadChunkState can replace it with the stored value.
     */
    public int state;
    public boolean paused;
    public boolean notifyOnError;//暂停造成的错误不通知
    public boolean resumable;
    /**
     * Bytes of this chunk already written, counted from rangeStart. loadChunkState restores it
     * from the stored currentPos, and checkResumeState resets it to 0 when resumable is false.
     */
    public long downloadedBytes;
    public long totalLength;
    public List<DownloadListener2> listeners;
    public CountDownLatch latch;
    /**
     * Kept as a field so stop can cancel the in-flight request from another thread.
     */
    public Call call;
    public Response response;
    public ChunkDownloadModel model;
    public String filePath;

    public String taskId;
    /**
     * Receives updateProgress after each saved progress step and onError on failure; the
     * constructor never sets it.
     */
    public DownloadTask listener;


    public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

    /**
     * Values the constructor copies into the task; nothing in it is checked.
     */
    public static class ChunkParams {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String url;

        public long rangeStart;

        public long chunkLength;

        public int chunkIndex;

        public boolean resumable;

        public String filePath;

        public CountDownLatch latch;

        public List<DownloadListener2> listeners;

    }


    /**
     * The model starts with currentPos 0 and state 0; loadChunkState later overwrites these if a
     * stored row exists.
     */
    public ChunkDownloadTask(ChunkParams params) {
        this.notifyOnError = true;
        chunkIndex = params.chunkIndex;
        url = params.url;
        filePath = params.filePath;
        rangeStart = params.rangeStart;
        chunkLength = params.chunkLength;
        resumable = params.resumable;
        latch = params.latch;
        // The url plus file path serve as the main tag and the chunk index as the sub tag, so each
        // chunk of one download gets a distinct, repeatable id that loadChunkState uses to find
        // its row. The cast throws ClassCastException if the task DAO is not a ChunkThreadNamer.
        final String main_task_tag = params.url + params.filePath;
        final String sub_tag = String.valueOf(params.chunkIndex);
        taskId = ((ChunkThreadNamer) TransferManager.Holder.INSTANCE.getTaskDao()).formatName(main_task_tag, sub_tag);
        state = 0;
        listeners = params.listeners;
        model = new ChunkDownloadModel();
        model.taskId = taskId;
        model.url = url;
        model.chunkIndex = chunkIndex;
        model.startPos = rangeStart;
        model.currentPos = 0L;
        model.chunkLength = chunkLength;
        model.state = state;
    }





    /**
     * Must run after loadChunkState so that the reset to 0 overrides restored progress. A negative
     * start becomes 0. If rangeStart is not below chunkLength, chunkLength is zeroed; for example,
     * rangeStart 5000 with chunkLength 4000 leaves chunkLength 0.
     */
    public final void checkResumeState() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5923, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        if (!resumable) {
            downloadedBytes = 0;
            DebugLog.logDebug("不支持断点 ---> 进度强制设置为0");
        }
        if (rangeStart < 0) {
            rangeStart = 0;
        }

        if (rangeStart >= chunkLength) {
            chunkLength = 0;
        }
    }

    /**
     * If no stored row exists for taskId, the fresh model is inserted. Otherwise only the first
     * row's currentPos, state and total length are copied, into both the fields and the model.
     */
    public final void loadChunkState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5922, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ChunkDownloadModel> chunkList = TransferManager.Holder.INSTANCE.getTransferDao().queryChunkDownload(taskId);
        if (CommonUtils.isEmpty(chunkList)) {
            // 插入该对象的信息
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", model);
            DataBaseService.startDatabaseOperation("insert", "chunkDownload", bundle);
            DebugLog.logDebug("在数据库中没有找到文件块 ---> mChunkIndex = " + chunkIndex);
        } else {
            // 模型
            ChunkDownloadModel chunkModel = chunkList.get(0);
            // 恢复当前进度
            downloadedBytes = chunkModel.currentPos;
            state = chunkModel.state;
            totalLength = chunkModel.chunkTotalLength;
            model.currentPos = downloadedBytes;
            model.state = state;
            model.chunkTotalLength = totalLength;
            DebugLog.logDebug("在数据库中找到了文件块 ---> mChunkIndex = " + chunkIndex);
        }
    }

    /**
     * newState becomes the handler Message's what code, while the TransferMessage carries what 2,
     * the listeners and the model. run calls this only with 7, after completion.
     */
    public final void sendMessage(int newState) {
        if (PatchProxy.proxy(new Object[]{newState},this,changeQuickRedirect,false,5921,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        TransferMessage transferMessage = new TransferMessage();
        transferMessage.what = 2;
        transferMessage.listeners = listeners;
        transferMessage.chunkDownloadModel = this.model;
        FileTransferService.messageHandler.obtainMessage(newState, transferMessage).sendToTarget();
    }

    /**
     * The model also carries the current currentPos, so each state change saves progress as well,
     * matched by taskId.
     */
    public final void updateState(int newState) {
        if (PatchProxy.proxy(new Object[]{newState},this,changeQuickRedirect,false,5919,new Class[]{Integer.TYPE},Void.TYPE).isSupported){
            return;
        }
        state = newState;
        model.state = state;
        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putParcelable("model", model);
        DataBaseService.startDatabaseOperation("modify", "chunkDownload", bundle);
    }


    @Override
    public void run() {
        if (this.runnableInspect!=null){
            this.runnableInspect.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5920, new Class[0], Void.TYPE).isSupported) {
            if (this.runnableInspect!=null){
                this.runnableInspect.sufRunMethod();
            }
            return;
        }
        RandomAccessFile file = null;
        InputStream stream = null;
        try {
            // Paused is checked at three points before any network traffic: before loading, after
            // loading and after building the request. Each check writes state 3 and skips the
            // request.
            if (paused) {
                updateState(3);
                DebugLog.logWithCount("暂停文件块下载线程 ---> id = " + taskId, 13);
            } else {
                loadChunkState();
                checkResumeState();
                if (paused) {
                    updateState(3);
                    DebugLog.logWithCount("暂停文件块下载线程 ---> id = " + taskId, 13);
                } else if (state == 7 && CommonUtils.fileExists(filePath)) {
                    DebugLog.logDebug("文件块下载线程已经完成 不需要再次下载 ---> id = " + taskId);
                } else {
                    int currentProgress = 0;
                    DebugLog.logDebug("启动文件块下载线程 ---> id = " + taskId + "  chunkIndex = " + chunkIndex);
                    updateState(1);

                    Request.Builder requestBuilder = new Request.Builder().url(url);
                    // The request resumes after saved progress. A chunk starting at 1,000,000 with
                    // 200,000 bytes saved asks from 1,200,000, and file.seek below uses the same
                    // offset so the bytes land in place.
                    String rangeHeader = HttpClientHelper.buildRangeHeader(rangeStart + downloadedBytes, chunkLength);
                    requestBuilder.addHeader("Range", rangeHeader);

                    if (paused) {
                        updateState(3);
                        DebugLog.logWithCount("暂停文件块下载线程 ---> id = " + taskId, 13);
                    } else {
                        long connectStartTime = System.currentTimeMillis();
                        call = HttpClientHelper.getClient().newCall(requestBuilder.build());
                        // execute blocks. A cancel from stop makes it, or a later read, throw
                        // IOException, and the catch block then uses notifyOnError to decide
                        // whether to report it.
                        response = call.execute();
                        DebugLog.logDebug("连接文件块所用时间 ---> " + (System.currentTimeMillis() - connectStartTime) + " chunkIndex= " + chunkIndex);

                        if (response != null && response.isSuccessful()) {
                            byte[] buffer = new byte[4096];
                            file = new RandomAccessFile(filePath, "rw");
                            file.seek(rangeStart + downloadedBytes);

                            // Zero means no total was stored. The body's content length is taken
                            // as the chunk total and saved at once, so a resumed run keeps this
                            // stored value instead of reading a new one.
                            if (totalLength == 0) {
                                totalLength = response.body().contentLength();
                                model.chunkTotalLength = totalLength;
                                Bundle bundle = new Bundle();
                                bundle.putString("taskId", taskId);
                                bundle.putParcelable("model", model);
                                DataBaseService.startDatabaseOperation("modify", "chunkDownload", bundle);
                            }
                            stream = response.body().byteStream();
                            // For example, 300,000 bytes downloaded of a 1,200,000 total gives
                            // 0.25 × 100 = 25.
                            currentProgress = (int) ((((double) downloadedBytes) * 1.0d / ((double) totalLength)) * 100.0d);
                            updateState(5);
                            DebugLog.logDebug("已下载的百分比 ---> chunkIndex = " + chunkIndex + " 进度 = " + currentProgress + " mCurrentPos = " + downloadedBytes + " \u00a0mTotalLength = " + totalLength);
                            long dalta    = 0;
                            long lastTime = System.currentTimeMillis();
                            int bytesRead;
                            // Each write advances the file position, so reads fill the chunk in
                            // order. A pause seen after a read drops that buffer without writing
                            // or counting it.
                            while ((bytesRead = stream.read(buffer)) != -1) {
                                if (paused) {
                                    break;
                                }
                                downloadedBytes += bytesRead;
                                file.write(buffer, 0, bytesRead);
                                dalta += bytesRead;
                                long now = System.currentTimeMillis();

                                // && binds tighter than ||, so progress is saved and reported when
                                // more than 65,536 bytes have built up and over 100 ms have
                                // passed, or when downloadedBytes reaches totalLength. With
                                // 4096-byte reads, the 17th read brings dalta to 69,632, the first
                                // value above 65,536.
                                if (dalta > 65536 && (now - lastTime > 100) || downloadedBytes == totalLength) {
                                    lastTime = now;
                                    dalta = 0;
                                    model.currentPos = downloadedBytes;

                                    // Only resumable chunks save progress here, since
                                    // checkResumeState restarts the others at 0 anyway.
                                    if (resumable) {
                                        Bundle bundle2 = new Bundle();
                                        bundle2.putString("taskId", taskId);
                                        bundle2.putParcelable("model", model);
                                        DataBaseService.startDatabaseOperation("modify", "chunkDownload", bundle2);
                                    }

                                    currentProgress = (int) ((((double) downloadedBytes) * 1.0d / ((double) totalLength)) * 100.0d);
                                    DebugLog.logDebug("已下载的百分比 ---> chunkIndex = " + chunkIndex + " 进度 = " + currentProgress + " mCurrentPos = " + downloadedBytes);

                                    if (listener != null) {
                                        listener.updateProgress();
                                    }

                                }
                            }

                            // The loop also ends at end of stream, so paused decides between state
                            // 3 and state 7; only completion posts a message.
                            if (paused) {

                                updateState(3);
                                DebugLog.logWithCount("暂停文件块下载线程 ---> id = " + taskId, 13);
                            } else {
                                updateState(7);
                                sendMessage(7);
                                DebugLog.logDebug("下载完成 ---> chunkIndex = " + chunkIndex);
                            }
                        } else {
                            // A null response or a non-success status sets state 9 and reports
                            // error code 99 to the listener.
                            updateState(9);
                            IllegalStateException illegalStateException = new IllegalStateException("下载文件块失败 ---> 网络请求发生错误 chunkIndex = " + chunkIndex);
                            listener.onError(illegalStateException, 99);
                            DebugLog.logWithCount("下载文件块失败 ---> 网络请求发生错误 chunkIndex = " + chunkIndex, 99);
                        }
                    }
                }
            }
        } catch (IOException e3) {
            e3.printStackTrace();

            // stop(false) clears notifyOnError, so errors caused by cancelling are only logged and
            // the state is not set to 9.
            if (notifyOnError) {
                updateState(9);
                listener.onError(e3, 99);
                DebugLog.logWithCount("下载失败 ---> 出现异常" + e3.getMessage(), 99);
            } else {
                DebugLog.logError("由于手动停止下载导致出现异常 ---> 不对外公开" + e3.getMessage());
            }
        } finally {
            // The latch is counted down before the file and stream are closed; finally also runs
            // on unchecked exceptions.
            if (latch != null) {
                latch.countDown();
                DebugLog.logDebug("一个文件块下载完成 mCountDownLatch减一 ---> ");
            }
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e22) {
                    e22.printStackTrace();
                }
            }
        }
        if (this.runnableInspect!=null){
            this.runnableInspect.sufRunMethod();
        }
    }

    /**
     * If called before run has created call, the paused checks in run stop the chunk instead of a
     * cancel.
     */
    @Override
    public void stop(boolean notifyOnError) {
        if (PatchProxy.proxy(new Object[]{new Byte(notifyOnError ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,5925,new Class[]{Boolean.TYPE},Void.TYPE).isSupported){
            return;
        }
        paused = true;
        this.notifyOnError = notifyOnError;
        if (call != null) {
            call.cancel();
        }
    }




}
