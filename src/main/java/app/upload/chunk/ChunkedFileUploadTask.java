/*
 * Uploads one file by splitting it into inclusive byte ranges, each sent by a ChunkUploadTask on
 * the shared launch executor, then has the injected UploadRequestHandler turn the collected
 * responses into a result URL. The constructor sizes the file, derives a task id from the key and
 * path, and checks the stored record: a record already at status 7 marks the task finished with no
 * upload. run() passes guard checks, loads or inserts the stored record, sizes and starts the
 * chunks, and blocks on a latch handed to every chunk. Each outcome goes through
 * sendStatusMessage, which stores the status and posts it. stop() stops the chunks and drains the
 * latch so run() can reach its cancellation path.
 */
package app.upload.chunk;

import android.os.Bundle;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.netmonitor.NetUtils;
import com.ralsavex.module.filetransfer.service.DataBaseService;
import com.ralsavex.module.filetransfer.service.FileTransferService;
import com.ralsavex.module.filetransfer.upload.db.LaunchUploadModel;

import app.download.chunk.LaunchThreadNamer;
import app.download.event.ListenerHolder;
import app.download.event.TransferMessage;
import app.download2.AppContextHolder;
import app.download2.CommonUtils;
import app.download2.Stoppable;
import app.download2.TransferManager;
import app.log2.DebugLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Response;

/**
 * 分片文件上传类
 */
@NBSInstrumented
public class ChunkedFileUploadTask<T> implements Runnable, Stoppable {
	/**
	 * PatchProxy redirect hook: every method first calls PatchProxy.proxy with it and a method
	 * number, and returns the proxied result instead of its own body when isSupported is true.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	public ChunkedFileUploadTask(Builder<T> builder) {
		this.uploadKey = builder.uploadKey;
		this.filePath = builder.filePath;
		status = 0;
		fileMd5 = CommonUtils.fileMd5(filePath);
		//计算文件大小
		long size = 0L;
		// The size query is routed through the CommonUtils redirect. Without one, the size is the
		// file length when the path is a file, and otherwise stays 0.
		PatchProxyResult sizeResult = PatchProxy.proxy(new Object[]{filePath}, null, CommonUtils.changeQuickRedirect, true, 5894, new Class[]{String.class}, Long.TYPE);
		if (sizeResult.isSupported) {
			size = (Long) sizeResult.result;
		} else if (CommonUtils.isFile(filePath)) {
			size = new File(filePath).length();
		}
		fileSize = size;
		// Built from uploadKey concatenated with filePath, so the same key and path map to the
		// same stored record across runs.
		taskId = ((LaunchThreadNamer) TransferManager.Holder.INSTANCE.getTaskStore()).formatName(uploadKey + filePath, null);
		this.supportResume = builder.supportResume;
		this.chunkCalculator = builder.chunkCalculator;
		this.listeners = builder.listeners;
		this.wifiOnly = builder.wifiOnly;
		uploadModel = new LaunchUploadModel();
		// First stored record for this task id, or null when there is none.
		LaunchUploadModel model = CommonUtils.get(TransferManager.Holder.INSTANCE.getTransferDao().queryLaunchUpload(taskId), 0);

		// Only a stored status of 7 skips the upload. Any other stored status rebuilds the model
		// from the current file and reports status 0.
		if (model == null || model.status != 7) {
			alreadyUploaded = false;
			uploadModel.taskId = taskId;
			uploadModel.uploadKey = uploadKey;
			uploadModel.filePath = filePath;
			uploadModel.fileMd5 = fileMd5;
			uploadModel.fileSize = fileSize;
			uploadModel.supportResume = supportResume;
			updateStatus(0,null);
		} else {
			//文件已经上传完成 不需要再传
			DebugLog.logDebug("文件秒传完成 不需要再次上传 ---> url = " + model.url);
			alreadyUploaded = true;
			uploadModel.url = model.url;
			// Status 8 is posted but never written to the database, because sendStatusMessage
			// skips persistence for 8, so the stored record keeps 7.
			updateStatus(8,null);
		}
	}

	/**
	 * Wrapped around run() through preRunMethod and sufRunMethod on both the redirected path and
	 * the normal path.
	 */
	public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

	public String taskId;
	public String uploadKey;
	public String filePath;
	public int status;
	public String fileMd5;
	public long fileSize;
	public boolean wifiOnly;
	public boolean supportResume;
	public UploadRequestHandler<T> chunkCalculator;
	public List<ListenerHolder> listeners;
	public LaunchUploadModel uploadModel;
	public long chunkSize;
	public int chunkCount;
	public long uploadedSize;
	public CountDownLatch latch;
	public boolean stopped;
	public boolean alreadyUploaded = false;
	public T calculateEntity;
	/**
	 * A single list is shared by every chunk task. run() reads it only after the latch is
	 * released.
	 */
	public volatile List<Response> responses;
	public String remoteUrl;
	/**
	 * Set by stop(). When false, an exception in run() is only printed, and no error status is
	 * posted.
	 */
	public boolean notifyOnError = true;

	/**
	 * Filled by createChunkTasks, checked by allChunksSucceeded, and emptied by stop().
	 */
	public List<ChunkUploadTask> chunkTasks = new ArrayList<>();

	public final boolean allChunksSucceeded() {
		PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6009, new Class[0], Boolean.TYPE);
		if (result.isSupported) {
			return (Boolean) result.result;
		}

		// Null entries are skipped and an empty list counts as success. For example, chunk states
		// {7, 8, 3} return false at the third entry.
		for (int i = 0; i < CommonUtils.size(chunkTasks); i++) {
			ChunkUploadTask task = CommonUtils.get(chunkTasks,i);
			//状态 7、8 视为已完成
			if (task != null && !(task.chunkState == 7 || task.chunkState == 8)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 关闭掉所有的response
	 */
	public final void closeResponses(List<Response> list) {
		if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 6010, new Class[]{List.class}, Void.TYPE).isSupported) {
			return;
		}
		for (int i = 0; i < CommonUtils.size(list); i++) {
			CommonUtils.get(responses,i).close();
		}
	}

	/**
	 * 创建所有的分片子任务
	 */
	public final void createChunkTasks(CountDownLatch allDone, String url, long fileSize, long chunkSize, int chunkCount, boolean supportResume, T requestParam, List<Response> responses) {
		Object[] args = {allDone, url, Long.valueOf(fileSize), Long.valueOf(chunkSize), Integer.valueOf(chunkCount), Byte.valueOf(supportResume ? (byte) 1 : (byte) 0), requestParam, responses};
		if (PatchProxy.proxy(args, this, changeQuickRedirect, false, 6011, new Class[]{CountDownLatch.class, String.class, Long.TYPE, Long.TYPE, Integer.TYPE, Boolean.TYPE, Object.class, List.class}, Void.TYPE).isSupported) {
			return;
		}

		DebugLog.logDebug("开始计算拆分文件 ---> singleChunkSize = " + chunkSize + "   connectionCount = " + chunkCount);

		// Ranges are inclusive and the last chunk ends at fileSize - 1 to take the remainder. For
		// fileSize 10, chunkSize 4 and chunkCount 3, the ranges are [0,3], [4,7] and [8,9].
		for (int i = 0; i < chunkCount; i++) {
			long  rangeStart = i * chunkSize;
			long rangeEnd = (i == chunkCount - 1) ? (fileSize - 1) : ((i + 1) * chunkSize - 1);
			ChunkUploadTask.Params params = new ChunkUploadTask.Params();
			params.url = url;
			// Chunk indexes handed to the chunk tasks start at 1, not 0.
			params.chunkIndex = i + 1;
			params.rangeStart = rangeStart;
			params.rangeEnd = rangeEnd;
			params.filePath = filePath;
			params.supportsResume = supportResume;
			params.doneLatch = allDone;
			params.interceptor = chunkCalculator;
			params.responses = responses;
			params.callbacks = listeners;
			PatchProxyResult result = PatchProxy.proxy(new Object[0], params, ChunkUploadTask.Params.changeQuickRedirect, false, 6007, new Class[0], ChunkUploadTask.class);
			ChunkUploadTask chunkTask;
			if (result.isSupported) {
				chunkTask = (ChunkUploadTask) result.result;
			} else {
				chunkTask = new ChunkUploadTask<>(params);
			}
			chunkTask.requestParam = requestParam;
			chunkTask.parentTask = this;
			// Chunks run concurrently on the shared launch executor while run() waits on the
			// latch.
			TransferManager.Holder.INSTANCE.getLaunchExecutor().execute(chunkTask);
			chunkTasks.add(chunkTask);
		}
	}

	@Override
	public void run() {
		NBSRunnableInspect inspect = this.runnableInspect;
		if(inspect != null) {
			inspect.preRunMethod();
		}
		if(PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 6008, new Class[0], Void.TYPE).isSupported) {
			NBSRunnableInspect runInspect = this.runnableInspect;
			if(runInspect != null) {
				runInspect.sufRunMethod();
			}
		} else {
			// Each break out of this labelled block still runs the finally and then the inspection
			// suffix below.
			upload:
			try {
				// No status is posted here, because the constructor already posted 8. Only the
				// session and the manager entry are dropped.
				if (alreadyUploaded){
					TransferManager.Holder.INSTANCE.getSessions().remove(taskId);
					TransferManager.Holder.INSTANCE.removeTask(taskId);
					break upload;
				}
				// stopped is checked again between the costly steps, so a stop() during any of
				// them ends with status 3.
				if (stopped) {
					updateStatus(3, null);
					DebugLog.logWithCount("整个文件的上传任务被取消", 13);
					break upload;
				}
				DebugLog.logDebug("开始上传 ---> ");
				updateStatus(1,null);

				if (!CommonUtils.isFile(filePath)){
					DebugLog.logWithCount("待上传的文件不存在或者不是文件 ---> ",17);
					sendStatusMessage(9,new IllegalStateException("待上传的文件不存在或者不是文件"),17);
					break upload;
				}
				if (wifiOnly && !NetUtils.isWifi(AppContextHolder.appContext)) {
					//试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务
					DebugLog.logWithCount("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务", 14);
					sendStatusMessage(9,new IllegalStateException("试图在非wifi环境下，启动必须在wifi下传输的任务，已停止该任务"),14);
					break upload;
				}
				if (stopped) {
					updateStatus(3, null);
					DebugLog.logWithCount("整个文件的上传任务被取消", 13);
					break upload;
				}
				// The return value is ignored. What matters is that calculateEntity is set as a
				// side effect.
				loadUploadRecord();
				if (calculateEntity == null){
					DebugLog.logWithCount("分片失败 calculateEntity 为 null",18);
					sendStatusMessage(9,new IllegalStateException("分片失败 calculateEntity 为 null"),18);
					break upload;
				}
				if (stopped) {
					updateStatus(3, null);
					DebugLog.logWithCount("整个文件的上传任务被取消", 13);
					break upload;
				}
				// The chunk size is whatever the handler's queryUploadedBytes returns for this
				// file and entity. A value of 0 or less aborts with state 19.
				this.chunkSize = chunkCalculator.queryUploadedBytes(filePath,calculateEntity);
				if (chunkSize <= 0) {
					//分片尺寸小于等于 0
					DebugLog.logWithCount("分片尺寸<=0",19);
					sendStatusMessage(9, new IllegalStateException("分片尺寸<=0"),19);
					break upload;
				}
				// fileSize 10 and chunkSize 4 give ceil(2.5) = 3. fileSize 0 gives 0 chunks, so
				// the latch opens at once and allChunksSucceeded passes on the empty list.
				this.chunkCount = (int)(Math.ceil(fileSize * 1.00 / chunkSize));

				latch = new CountDownLatch(chunkCount);
				responses = new ArrayList<>();
				createChunkTasks(latch, uploadKey, fileSize, chunkSize, chunkCount, supportResume, calculateEntity,responses);
				// The wait is bounded and also returns on timeout. A chunk that has not finished
				// then fails allChunksSucceeded unless its state is already 7 or 8.
				latch.await(24, TimeUnit.HOURS);

				if (stopped) {
					updateStatus(3, null);
					DebugLog.logWithCount("整个文件的上传任务被取消", 13);
					break upload;
				}
				if (!allChunksSucceeded()) {
					updateStatus(9, null);
					DebugLog.logWithCount("某个文件块上传失败",21);
				} else {
					//全部的分片都上传完成 统一执行请求到服务器 通知上传成功/失败
					String result = chunkCalculator.parseUploadResult(responses,calculateEntity,filePath);
					closeResponses(responses);
					if (!stopped){
						// A non-empty result becomes the model URL with status 7. An empty result
						// reports status 9 with state 20.
						if (!TextUtils.isEmpty(result)){
							uploadModel.url = result;
							updateStatus(7, null);
							TransferManager.Holder.INSTANCE.getSessions().remove(taskId);
							TransferManager.Holder.INSTANCE.removeTask(taskId);
						}else {
							DebugLog.logWithCount("通知服务器结束上传出错",20);
							sendStatusMessage(9,new IllegalStateException("通知服务器结束上传出错"),20);
						}
						DebugLog.logDebug("服务返回结果 ---> " + result);
					}else{
						updateStatus(3,null);
						DebugLog.logWithCount("整个文件的上传任务被取消",13);
					}
				}
			} catch (Exception e) {
				//其他异常
				e.printStackTrace();
				// Cleared only by stop(false), so an exception caused by a deliberate stop can be
				// kept silent.
				if (notifyOnError){
					sendStatusMessage(9,new IllegalStateException("上传异常 ---> " + e.getMessage()),99);
					DebugLog.logWithCount("上传异常 ---> " + e.getMessage(),99);
				}
			} finally {
				DebugLog.logDebug("文件上传结束 ---> ");
			}
			NBSRunnableInspect runInspect = this.runnableInspect;
			if(runInspect != null) {
				runInspect.sufRunMethod();
			}
		}
	}

	/**
	 * 读取上传记录
	 */
	public final boolean loadUploadRecord() {
		// Returns true only when a stored record exists. In every case, the handler's chunk state
		// is assigned to calculateEntity.
		PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 6012, new Class[0], Boolean.TYPE);
		if(proxyResult.isSupported) {
			return (Boolean) proxyResult.result;
		} else {
			List<LaunchUploadModel> modelList = TransferManager.Holder.INSTANCE.getTransferDao().queryLaunchUpload(taskId);
			// Computed before the record lookup, so calculateEntity is set even on the insert path
			// that run() continues with.
			calculateEntity = chunkCalculator.findChunkState(filePath);
			// With no stored record, the current model is inserted unless the chunk state is null.
			// The method returns false either way.
			if (CommonUtils.isEmpty(modelList)) {
				if (calculateEntity == null){
					DebugLog.logError("分片失败，停止上传");
					return false;
				}
				//数据库中不存在历史记录
				Bundle bundle = new Bundle();
				bundle.putParcelable("model", uploadModel);
				DataBaseService.startDatabaseOperation("insert","launchUpload",bundle);
				DebugLog.logDebug("数据库中不存在历史记录 ---> ");
				return false;
			} else {
				// Fields from the first stored record override the constructor's values, so the
				// later chunk sizing uses the stored fileSize and filePath.
				LaunchUploadModel model = modelList.get(0);
				filePath = model.filePath;
				uploadedSize = model.uploadedSize;
				chunkCount = model.chunkCount;
				fileSize = model.fileSize;
				supportResume = model.supportResume;
				status = model.status;
				remoteUrl = model.url;
				uploadModel.filePath = filePath;
				uploadModel.uploadedSize = uploadedSize;
				uploadModel.chunkCount = chunkCount;
				uploadModel.fileSize = fileSize;
				uploadModel.supportResume = supportResume;
				uploadModel.status = status;
				uploadModel.url = remoteUrl;
				DebugLog.logDebug("数据库中找到历史记录 ---> ");
				return true;
			}
		}
	}

	/**
	 * 更新当前状态
	 */
	public final void updateStatus(int status,Exception exception) {
		if(PatchProxy.proxy(new Object[]{Integer.valueOf(status), null}, this, this.changeQuickRedirect, false, 6013, new Class[]{Integer.TYPE, Exception.class}, Void.TYPE).isSupported) {
			return;
		}
		// A status-only update: it posts with a null error and state 0.
		sendStatusMessage(status,null,0);
	}

	/**
	 * Stores the status in the database, except for 8, and posts a TransferMessage whose
	 * Message.what is the status. Nothing happens when uploadModel is null.
	 */
	public final void sendStatusMessage(int status,Exception exception,int state) {

		if (PatchProxy.proxy(new Object[]{new Integer(status), exception, new Integer(state)}, this, changeQuickRedirect, false, 6014, new Class[]{Integer.TYPE, Exception.class, Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}

        if (uploadModel != null) {
            if (status != 8) {
                this.status = status;
                uploadModel.status = this.status;
                Bundle bundle = new Bundle();
                bundle.putString("taskId", taskId);
                bundle.putParcelable("model", uploadModel);
                DataBaseService.startDatabaseOperation("modify", "launchUpload", bundle);
            }
            TransferMessage msg = new TransferMessage();
            msg.what = 3;
            msg.chunks = listeners;
            msg.launchUploadModel = uploadModel;
            msg.error = exception;
            msg.state = state;
            // The handler receives the status as what and the TransferMessage as obj. The message
            // carries the listeners, the model, the error and the state code.
            FileTransferService.messageHandler.obtainMessage(status, msg).sendToTarget();
        }
	}

	@Override
	public void stop(boolean notifyOnError) {
		if(PatchProxy.proxy(new Object[]{Byte.valueOf(notifyOnError ? (byte) 1 : (byte) 0)}, this, this.changeQuickRedirect, false, 6017, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		for (int i = 0; i < CommonUtils.size(listeners); i++) {
			ListenerHolder callback = CommonUtils.get(listeners, i);
		}
		// Each chunk is told to stop with the same flag, then the list is emptied, so
		// allChunksSucceeded on the empty list would report true.
		if (chunkTasks != null) {
			for (int i = 0; i < CommonUtils.size(chunkTasks); i++) {
				ChunkUploadTask chunkUploadTask = CommonUtils.get(chunkTasks,i);
				if (chunkUploadTask != null) {
					chunkUploadTask.stop(notifyOnError);
				}
			}
			chunkTasks.clear();
		}
		this.notifyOnError = notifyOnError;
		if(!PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 6018, new Class[0], Void.TYPE).isSupported) {
			// stopped is set before the latch is drained, so the await in run() returns and then
			// sees stopped and posts status 3.
			stopped = true;
			if(latch != null && latch.getCount() != 0L) {
				while (latch.getCount() > 0L) {
					latch.countDown();
				}
			}
		}
		DebugLog.logDebug("停止上传任务");
	}

	public static class Builder<T>{
		public static ChangeQuickRedirect changeQuickRedirect;
		public String uploadKey;
		public String filePath;

		public T extra;
		public boolean wifiOnly;
		public boolean supportResume;
		public UploadRequestHandler chunkCalculator;
		public List<ListenerHolder> listeners;

		/**
		 * Returns the redirected instance if there is one. Otherwise it builds the task, which
		 * runs the constructor's record lookup and status post at once.
		 */
		public ChunkedFileUploadTask build() {
			PatchProxyResult result = PatchProxy.proxy(new Object[0], this, this.changeQuickRedirect, false, 6022, new Class[0], ChunkedFileUploadTask.class);
			if(result.isSupported) {
				return (ChunkedFileUploadTask) result.result;
			} else {
				return new ChunkedFileUploadTask<>(this);
			}
		}
	}
}
