/*
 * Uploads one byte range of a file as a single HTTP request that can resume from a stored offset.
 * It is built from Params and run on a worker thread. run loads or inserts the chunk's record,
 * normalizes the offsets and skips a chunk already in state 7. Otherwise it has the
 * UploadRequestHandler build a request around a FileChunkRequestBody and executes it on the shared
 * OkHttp client. Progress callbacks update this chunk's model, post messages to
 * FileTransferService and sum uploadedBytes across the parent's chunkTasks. stop may be called
 * from another thread to cancel the in-flight call.
 */
package app.upload.chunk;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import com.ralsavex.module.filetransfer.upload.db.ChunkUploadModel;

import app.download2.CommonUtils;
import app.download2.Stoppable;
import app.download2.TransferManager;
import app.download.event.ListenerHolder;
import app.download.event.TransferMessage;
import app.upload.http.HttpClientHelper;
import app.log2.DebugLog;
import app.download.chunk.ChunkThreadNamer;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 支持断点续传的分块上传任务
 *
 */
@NBSInstrumented
public class ChunkUploadTask<T> implements Runnable, Stoppable {
    /**
     * run calls preRunMethod and sufRunMethod on this around its body, and skips both calls when
     * it is null.
     */
    public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Record persisted for this chunk. It is sent to DataBaseService on insert and on every state
     * change, and it travels in every TransferMessage.
     */
    public ChunkUploadModel chunkModel;
    public String filePath;// 文件
    public String url;// 上传地址
    public String taskId;// 任务id(用于断点续传)
    /**
     * Set only by the progress callback, as resumeOffset plus the bytes the body reported. Sibling
     * chunks read it when the parent total is summed.
     */
    public long uploadedBytes;// 当前已经上传的字节数
    public boolean resumable;// 标识是否支持断点续传 true 支持 false 不支持
    /**
     * run checks this again before each long step (record load, request build, after execute),
     * because stop can set it while run is between steps.
     */
    public boolean stopped = false;// 是否已停止上传
    /**
     * Set by stop(retry). When it is false, an exception after stopping, such as one from the
     * cancelled call, is only printed and no failure state is written.
     */
    public boolean allowRetry = true;
    public List<ListenerHolder> callbacks;// 回调监听集合
    public int progressPercent;// 进度 百分比
    public UploadRequestHandler requestHandler;// 上传请求接口实现 用于请求组装
    /**
     * Counted down in run's finally block whether the chunk succeeded, failed, was skipped or was
     * stopped, so a parent waiting on it is released.
     */
    public CountDownLatch doneLatch;
    public int chunkIndex;// 当前分块的序号
    public long rangeStart;// 分块开始的字节位置
    public long rangeEnd;// 分块结束位置
    /**
     * Possibly null. Each response received while not stopped is appended to it.
     */
    public List<Response> responses;
    /**
     * Bytes already confirmed for this chunk: successBytes from a stored record, forced to 0 when
     * resume is unsupported. It becomes the body's starting offset and the base of uploadedBytes.
     */
    public long resumeOffset;// 断点续传时已经成功上传的字节数
    public Call call;
    public Response response;
    public T requestParam;
    /**
     * Together with lastReportBytes, this marks the last progress report that passed the throttle.
     * Both are reset just before the body is built and move forward after each report.
     */
    public long lastReportTime;// 上一次回调进度的时间戳
    public long lastReportBytes;// 上一次回调进度的字节数
    public int chunkState;// 本地分块状态 (用于断点续传)
    /**
     * Copied from the stored record's serverBytes and written back into chunkModel.
     */
    public long serverOffset;// 服务器记录的偏移
    /**
     * Not set by the constructor. While it stays null, the progress callback skips the cross-chunk
     * total.
     */
    public ChunkedFileUploadTask parentTask;// 所属的文件上传任务(用于汇总进度)

    /**
     * Only copies Params and builds the initial chunkModel, with successBytes 0 and state 0. No
     * database or network work happens until run.
     */
    public ChunkUploadTask(Params params) {

        chunkIndex = params.chunkIndex;
        url = params.url;
        filePath = params.filePath;

        rangeStart = params.rangeStart;
        rangeEnd = params.rangeEnd;

        resumable = params.supportsResume;
        doneLatch = params.doneLatch;

        // The key is the url joined with CommonUtils.pathKey(filePath), formatted with the chunk
        // index; the cast requires getTaskDao to return a ChunkThreadNamer, or it throws
        // ClassCastException. loadChunkState looks records up by this id, so resuming relies on
        // the same url, file and index producing the same id.
        taskId = ((ChunkThreadNamer) TransferManager.Holder.INSTANCE.getTaskDao()).formatName(url + CommonUtils.pathKey(filePath), String.valueOf(params.chunkIndex));
        chunkState = 0;// 初始状态

        requestHandler = params.interceptor;
        responses = params.responses;
        callbacks = params.callbacks;

        chunkModel = new ChunkUploadModel();
        chunkModel.uuId = taskId;
        chunkModel.fileUrl = url;
        chunkModel.chunkIndex = chunkIndex;
        chunkModel.startOffset = rangeStart;
        chunkModel.successBytes = 0;
        chunkModel.endOffset = rangeEnd;
        chunkModel.state = chunkState;// 设置初始化状态
    }

    /**
     * Must run before normalizeOffsets. When no record exists for taskId, it queues an insert of
     * the fresh model with the Params offsets and state 0. Otherwise the stored successBytes,
     * state and serverBytes overwrite both this task's fields and the model's.
     */
    public final void loadChunkState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6000, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        List<ChunkUploadModel> chunkUploadModels = TransferManager.Holder.INSTANCE.getTransferDao().queryChunkUpload(taskId);
        if (CommonUtils.isEmpty(chunkUploadModels)) {// 新增数据 (不存在文件的分块)
            Bundle bundle = new Bundle();
            bundle.putParcelable("model", chunkModel);
            DataBaseService.startDatabaseOperation("insert", "chunkUpload", bundle);

            DebugLog.logDebug("在数据库中没有找到文件块 ---> mChunkIndex = " + chunkIndex);
        } else {// 查询到数据 则赋值信息
            // If the query returns several records, only the first is used.
            ChunkUploadModel temp = chunkUploadModels.get(0);
            resumeOffset = temp.successBytes;
            chunkState = temp.state;
            serverOffset = temp.serverBytes;

            // 模型赋值
            chunkModel.successBytes = resumeOffset;
            chunkModel.state = chunkState;
            chunkModel.serverBytes = serverOffset;

            DebugLog.logDebug("在数据库中找到了文件块 ---> mChunkIndex = " + chunkIndex);
        }
    }

    // 当前重新计算分块的成功数和偏移等信息(如果接口不支持断点 则从文件分块的位置开始)
    public final void normalizeOffsets() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6001, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // 如果接口不支持断点续传 则从文件分块的开始位置开始
        if (!resumable) {
            // Without resume support, a stored successBytes is discarded and the chunk is sent
            // again from rangeStart. The loaded chunkState is kept, so a record already in state 7
            // is still skipped.
            resumeOffset = 0;
            DebugLog.logDebug("不支持断点 ---> 进度强制设置为0");
        }
        if (rangeStart < 0) {// 起始位置小于 0
            rangeStart = 0;
        }
        // Example: rangeStart 500 with rangeEnd 500 or less leaves rangeEnd at 0.
        if ((rangeStart) >= rangeEnd) {// 偏移越界 非法入参 [异常恢复]
            rangeEnd = 0;
        }
    }

    /**
     * The checks are nested so that a stop, a missing handler or a completed chunk each exits
     * without sending a request. Every path through the try still reaches the finally that counts
     * down doneLatch.
     */
    @Override
    public void run() {
    	NBSRunnableInspect inspect = this.inspector;
    	if (inspect != null) {
    		inspect.preRunMethod();
    	}
        // If PatchProxy reports the call as supported, run only closes the inspector and returns
        // before the try block, so this path does not reach doneLatch.countDown.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5998, new Class[0], Void.TYPE).isSupported) {
            if (inspect != null) {
    			inspect.sufRunMethod();
    		}
            return;
        }
        try {
            if (!stopped) {
                if (requestHandler == null) {
                    // ======== 注意 ========
                    // 必须给当前 Runnable 设置一个 请求接口
                    DebugLog.logDebug("没有给ChunkUploadRunnable 设置 IUploadRequestInterceptor 请求处理器 ---> 请使用setUploadRequestHandler方法进行设置");
                } else if (!stopped) {
                    // 尝试从数据库存储中 查询分块信息
                    loadChunkState();// 尝试从数据库中查找到模型数据 没有则新增一条
                    // 重新计算分块的成功数和偏移等信息
                    normalizeOffsets();

                    // 下面可以开始考虑分块是否已经全部发送成功的调用 先确定起始位置 (断点续传情况下)
                    if (chunkState == 7) {// 当前已经上传完成
                        // 文件已经上传完毕 不用在次上传
                        DebugLog.logDebug("文件块上传已经完成 不需要再次上传 ---> id = " + taskId);
                    } else if (!stopped) {// 开始上传
                        // State 1 is written before any I/O and state 6 just before execute, so
                        // the stored record shows how far the attempt got.
                        DebugLog.logDebug("启动文件块上传线程 ---> id = " + taskId + "  chunkIndex = " + chunkIndex);

                        // 任务处于等待状态
                        updateState(1);

                        // 开始尝试上传文件
                        File file = new File(filePath);

                        // 记录进度回调的起始位置
                        lastReportBytes = uploadedBytes;
                        // The throttle baselines start at the current uploadedBytes (0 on a fresh
                        // task) and at now. With a nonzero resumeOffset, the first callback
                        // therefore already exceeds the byte threshold.
                        lastReportTime = System.currentTimeMillis();

                        // The body receives the file, the chunk's start and end, and resumeOffset
                        // as the bytes already sent. The listener below turns its byte counts into
                        // progress.
                        FileChunkRequestBody requestBody = new FileChunkRequestBody(
                                file,
                                (int) rangeStart,
                                (int) rangeEnd,
                                (int) resumeOffset,
                                new ChunkProgressListener() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public void onProgress(long contentLength, long totalLength) {
                                        if (!PatchProxy.proxy(new Object[]{new Long(contentLength), new Long(totalLength)}, this, changeQuickRedirect, false, 6005, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported) {


                                            // The reported count is added to resumeOffset. For
                                            // example, resumeOffset 1,000,000 with 200,000
                                            // reported gives uploadedBytes 1,200,000.
                                            uploadedBytes = resumeOffset + contentLength;
                                            long diffBytes = uploadedBytes - lastReportBytes;
                                            long now = System.currentTimeMillis();
                                            // A report fires when the upload has moved more than
                                            // 64 KiB (65,536 bytes) and more than 100 ms have
                                            // passed, or when uploadedBytes equals rangeEnd, or
                                            // when the body reports its full length. For example,
                                            // 70,000 new bytes after 150 ms report, but the same
                                            // bytes after 80 ms do not.
                                            long period = (now - lastReportTime);

                                            // 限制回调频率 防止频繁写入
                                            if ((diffBytes > 1024 * 64 && period > 100) || uploadedBytes == rangeEnd || contentLength == totalLength) {
                                                // 附加上最新的上传信息
                                                chunkModel.successBytes = uploadedBytes;

                                                // 回调监听事件
                                                if (!PatchProxy.proxy(new Object[]{ChunkUploadTask.this, new Integer(6)}, null, ChunkUploadTask.changeQuickRedirect, true, 6004, new Class[]{ChunkUploadTask.class, Integer.TYPE}, Void.TYPE).isSupported) {
                                                    // Message 6 carries chunkModel with the successBytes
                                                    // just written.
                                                    sendMessage(6);
                                                }

                                                // 汇总所有分块已上传的字节数
                                                ChunkedFileUploadTask parent = parentTask;
                                                if (parent != null) {
                                                    // Locking on the parent serializes the summing and
                                                    // the updateStatus call when several chunks report
                                                    // at once.
                                                    synchronized (parent) {
                                                        if (!PatchProxy.proxy(new Object[0], parent, ChunkedFileUploadTask.changeQuickRedirect, false, 6015, new Class[0], Void.TYPE).isSupported) {
                                                            long totalBytes = 0L;
                                                            for (int i = 0; i < CommonUtils.size(parent.chunkTasks); i++) {
                                                                ChunkUploadTask chunk = (ChunkUploadTask) CommonUtils.get(parent.chunkTasks, i);
                                                                if (chunk != null) {
                                                                    // Each chunk adds its uploadedBytes, a count of its
                                                                    // own bytes, so a chunk that has not reported any
                                                                    // bytes yet adds 0. Null entries are skipped.
                                                                    totalBytes = chunk.uploadedBytes + totalBytes;
                                                                }
                                                            }
                                                            // Example: three chunks holding 100, 250 and 0
                                                            // uploaded bytes give uploadedSize 350, after which
                                                            // status 6 is pushed through the parent.
                                                            parent.uploadModel.uploadedSize = totalBytes;
                                                            parent.updateStatus(6, null);
                                                        }
                                                    }
                                                }

                                                // The percent is taken of the body's own length, so
                                                // 50,000 of 200,000 gives 25.
                                                progressPercent = (int) (contentLength * 100.0 / totalLength);
                                                DebugLog.logDebug("已经上传 ---> " + progressPercent + "%");

                                                // 对比之后将当前字节位置和毫秒时间戳 移动到最新位置
                                                lastReportBytes = uploadedBytes;
                                                // The baselines move only when a report fires, so
                                                // small callbacks accumulate until a threshold is
                                                // crossed.
                                                lastReportTime = now;
                                            }
                                        }
                                    }
                                });

                        
                        Request.Builder builder = new Request.Builder().url(url);

                        // 发送请求前判断一次状态
                        if (!stopped) {
                            // The handler receives a builder holding only the url, plus the body
                            // and the chunk range; whatever builder it returns is the one built
                            // and sent.
                            builder = requestHandler.createRequest(builder, requestBody, requestParam, filePath, rangeStart, rangeEnd);
                            Request request = builder.build();// 构建网络请求

                            updateState(6);

                            // execute & cancel
                            this.call = HttpClientHelper.getClient().newCall(request);

                            // execute blocks this thread until a response arrives. A stop call
                            // cancels it through this.call, which makes the request fail with an
                            // exception that lands in the catch below.
                            response = call.execute();
                            // 请求得到响应(用于日志记录和 解析)
                            if (!stopped) {// 未停止请求
                                // A response that arrives after stop is neither recorded nor used
                                // to change the state.
                                if (responses != null) {
                                    responses.add(response);
                                }
                                // Any 2xx response marks the chunk 7 in the database and posts
                                // message 7. Any other code writes state 9 and logs the code and
                                // the response body.
                                if (response.isSuccessful()) {
                                    // update 分片数据状态
                                    updateState(7);
                                    sendMessage(7);

                                    DebugLog.logDebug("上传完成 ---> ");
                                } else {
                                    updateState(9);
                                    String errorMsg = "上传失败 ---> " +
                                            response.code() +
                                            " body: " +
                                            response.body().string();
                                    DebugLog.logWithCount(errorMsg, 21);
                                }// if-else(response.isSuccessful)
                            }// if(!stopped)
                        }
                    }// if-else(chunkState)
                }
            }// if --- Check
        } catch (Exception e) {
            e.printStackTrace();
            // After stop(false), exceptions are only printed. Otherwise state 9 is written and the
            // message is logged.
            if (allowRetry) {
                updateState(9);

                String errorMsg = "上传异常 ---> " + e.getMessage();
                DebugLog.logWithCount(errorMsg, 21);
            }
        } finally {
            // Runs on every exit from the try, including an exception thrown while reading the
            // error body.
            doneLatch.countDown();
        }
        if (inspect != null) {
        	inspect.sufRunMethod();
        }
    }

    /**
     * May run on another thread while run executes. It sets the flag that run's checks read and
     * cancels the call if one has been created. Before that point, only the flag keeps the request
     * from being made.
     */
    @Override
    public void stop(boolean retry) {
        if (PatchProxy.proxy(new Object[]{new Byte(retry ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 6003, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        stopped = true;
        allowRetry = retry;

        // 取消当前的请求
        if (call != null) {
            call.cancel();
        }
    }

    /**
     * Wraps the listeners and the current chunkModel in a TransferMessage whose what is fixed at
     * 4. It posts the message to FileTransferService's handler under the caller's code: 6 for
     * progress and 7 for completion here.
     */
    public final void sendMessage(int what) {
        if (PatchProxy.proxy(new Object[]{new Integer(what)}, this, changeQuickRedirect, false, 5999, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TransferMessage message = new TransferMessage();
        message.what = 4;
        message.chunks = callbacks;
        message.chunkUploadModel = chunkModel;

        FileTransferService.messageHandler.obtainMessage(what, message).sendToTarget();
    }

    /**
     * Keeps chunkState and chunkModel.state equal, then queues a modify of the record under
     * taskId. Because the model also carries successBytes, each state write saves the latest
     * progress too.
     */
    public final void updateState(int newState) {
        if (PatchProxy.proxy(new Object[]{new Integer(newState)}, this, changeQuickRedirect, false, 5997, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        chunkState = newState;
        chunkModel.state = newState;

        Bundle bundle = new Bundle();
        bundle.putString("taskId", taskId);
        bundle.putParcelable("model", chunkModel);
        DataBaseService.startDatabaseOperation("modify", "chunkUpload", bundle);
    }

    /**
     * The progress listener FileChunkRequestBody reports to: bytes sent of the chunk, and its size.
     */
    public interface ChunkProgressListener extends RequestProgressListener {
        void onProgress(long contentLength, long totalLength);
    }

    /**
     * Filled by the caller and read once by the constructor. The constructor copies interceptor
     * into requestHandler, so a null interceptor makes run log a message and return without
     * uploading.
     */
    public static class Params {
        public static ChangeQuickRedirect changeQuickRedirect;
        public List<ListenerHolder> callbacks;
        public long rangeStart;
        public long rangeEnd;
        public String filePath;
        public String url;
        public int chunkIndex;// 当前分块 位置序号 (用于断点续传)
        public List<Response> responses;
        public UploadRequestHandler interceptor;
        public boolean supportsResume;// 底层接口是否支持断点续传 true 支持  false 不支持
        public CountDownLatch doneLatch; // CountDownLatch 用于确认父任务中的分块任务完成
    }

}
