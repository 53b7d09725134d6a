/*
 * Runs a bound Android service that fans transfer events out to download listeners on a static
 * handler, and restarts or stops transfers when connectivity changes. Binding adds the service to
 * the network receiver's static listener list and unbinding removes it, so network callbacks only
 * arrive between onBind and onUnbind. When the network comes back, the system's active network is
 * checked. Each running download and upload is then stopped, rebuilt from its own fields and
 * handed to the shared manager's executor, with wifi-only tasks held back on non-wifi networks. A
 * disconnect stops every task the manager tracks, and most methods first let a patch proxy take
 * over the call, returning early if it does.
 */
package com.ralsavex.module.filetransfer.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.ralsavex.module.filetransfer.download.db.LaunchDownloadModel;
import com.ralsavex.module.filetransfer.netmonitor.NetStateReceiver;
import com.ralsavex.module.filetransfer.netmonitor.NetUtils;

import app.download2.AppContextHolder;
import app.download2.CommonUtils;
import app.download2.TransferManager;
import app.download2.Stoppable;
import app.download.chunk.DownloadTask;
import app.download.event.DownloadListener2;
import app.download.event.ListenerHolder;
import app.download.event.TransferMessage;
import app.log2.DebugLog;
import app.upload.netmonitor.NetworkListener;
import app.upload.chunk.ChunkedFileUploadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 文件上传/下载服务
 */
public class FileTransferService extends Service implements NetworkListener {

    /**
     * Hot-patch slot read by PatchProxy at the start of each patched method; when the proxy
     * reports the call as supported, the method returns the proxy's result and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Static, so one handler serves every instance; the no-argument Handler constructor binds it
     * to the looper of the thread that first initializes this class, so every listener callback
     * below runs on that thread. Senders put a TransferMessage in obj and choose the event with
     * what.
     */
    @SuppressLint ("HandlerLeak")
    public static Handler messageHandler = new Handler() {

        public static ChangeQuickRedirect changeQuickRedirect;

        public transient NBSRunnableInspect runnableInspect = new NBSRunnableInspect();

        @SuppressWarnings ("unchecked")
        @Override
        public void handleMessage(Message msg) {
            // preRunMethod and sufRunMethod are paired: both the early patch return and the normal
            // end call sufRunMethod, so any new exit path added here must do the same.
            if (runnableInspect != null) {
                runnableInspect.preRunMethod();
            }
            if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 5996, new Class[]{Message.class}, Void.TYPE).isSupported) {
                if (runnableInspect != null) {
                    runnableInspect.sufRunMethod();
                }
                return;
            }
            super.handleMessage(msg);

            // These defaults cover a null obj: type stays 0, which matches no branch in the
            // switch, so such a message dispatches nothing.
            int type = 0;
            List<DownloadListener2> listeners = null;
            List<ListenerHolder> chunks = null;
            LaunchDownloadModel launchDownloadModel = null;
            Exception downloadException = null;
            int downloadStatusInDatabase = 0;
            TransferMessage transferMessage = null;

            if (msg.obj != null) {
                try {
                    // The event kind comes from the message's what, while the listener family
                    // comes from the payload's own what field; a callback is chosen only when both
                    // match.
                    transferMessage = (TransferMessage) msg.obj;
                    type = transferMessage.what;
                    listeners = transferMessage.listeners;
                    chunks = transferMessage.chunks;
                    launchDownloadModel = transferMessage.launchDownloadModel;
                    downloadException = transferMessage.error;
                    downloadStatusInDatabase = transferMessage.state;
                } catch (Exception e) {
                    DebugLog.logError("FileTransferService 中 handler 接收到消息，但消息中数据类型不正确");
                }
            }


            // msg.what picks the event and type picks which list is walked: type 1 uses the
            // DownloadListener2 list. For example, what 8 with type 1 calls onComplete on each
            // non-null listener with the payload's model.
            switch (msg.what) {
                case 0:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 1:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 2:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 3:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 4:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 5:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                            // Null entries in the listener list are skipped, so one missing
                            // listener does not stop the rest from being called.
                            if (listener != null) {
                                listener.onStart(launchDownloadModel);
                            }
                        }
                    } else if (type == 2) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    }
                    break;

                case 6:
                    if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    } else if (type == 4) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                // Pause event: only the type 1 branch reaches listeners, each non-null one
                // receiving onPause with the payload's model.
                case 7:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                            if (listener != null) {
                                listener.onPause(launchDownloadModel);
                            }
                        }
                    } else if (type == 2) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    } else if (type == 4) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 8:
                    if (type == 1) {
                        for (int i = 0; i < CommonUtils.size(listeners); i++) {
                            DownloadListener2 listener = CommonUtils.get(listeners, i);
                            if (listener != null) {
                                listener.onComplete(launchDownloadModel);
                            }
                        }
                    } else if (type == 3) {
                        for (int i = 0; i < CommonUtils.size(chunks); i++) {
                            ListenerHolder it = CommonUtils.get(chunks, i);
                        }
                    }
                    break;

                case 9:
                    // 只有带异常的消息才分发出错回调
                    if (downloadException != null) {
                        // Listeners get the exception together with the state number carried in
                        // the payload, passed through unchanged.
                        if (type == 1) {
                            for (int i = 0; i < CommonUtils.size(listeners); i++) {
                                DownloadListener2 listener = CommonUtils.get(listeners, i);
                                if (listener != null) {
                                    listener.onError(launchDownloadModel, downloadException, downloadStatusInDatabase);
                                }
                            }
                        } else if (type == 3) {
                            for (int i = 0; i < CommonUtils.size(chunks); i++) {
                                ListenerHolder it = CommonUtils.get(chunks, i);
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
            // Closes the inspection bracket opened at the top of the method; every switch case
            // falls through to this point via break.
            if (runnableInspect != null) {
                runnableInspect.sufRunMethod();
            }
        }
    };

    /**
     * Returned from each onBind that the patch proxy does not take over; LocalBinder holds only
     * its patch slot, so clients get a connection but no handle to the service.
     */
    public LocalBinder binder = new LocalBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks Android to recreate the service after its process is killed, possibly
        // with a null intent; the intent is not read here.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5987, new Class[]{Intent.class}, IBinder.class);
        if (result.isSupported) {
            return (IBinder) result.result;
        }
        // 注册网络状态监听
        if (!PatchProxy.proxy(new Object[]{this}, null, NetStateReceiver.changeQuickRedirect, true, 5968, new Class[]{NetworkListener.class}, Void.TYPE).isSupported) {
            // The receiver's static list is created lazily by the first bind. ArrayList.add does
            // not check for duplicates, so two binds without an unbind in between register this
            // service twice.
            if (NetStateReceiver.listeners == null) {
                NetStateReceiver.listeners = new ArrayList<>();
            }
            NetStateReceiver.listeners.add(this);
        }
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 5995, new Class[]{Intent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // 反注册网络状态监听
        if (!PatchProxy.proxy(new Object[]{this}, null, NetStateReceiver.changeQuickRedirect, true, 5969, new Class[]{NetworkListener.class}, Void.TYPE).isSupported) {
            ArrayList<NetworkListener> registered = NetStateReceiver.listeners;
            // The null check covers an unbind with no prior registration; remove deletes only the
            // first matching entry.
            if (registered != null && registered.contains(this)) {
                NetStateReceiver.listeners.remove(this);
            }
        }
        // Service.onUnbind returns false by default, so onRebind is not requested for later binds.
        return super.onUnbind(intent);
    }

    public class LocalBinder extends Binder {

        public static ChangeQuickRedirect changeQuickRedirect;

    }

    /**
     * Called by the network receiver while this service is bound. It returns early unless the
     * active network reports connected. On a non-wifi type with no wifi connection, only tasks
     * without wifiOnly restart; otherwise every non-null task restarts.
     */
    @Override
    public void onNetTypeChanged(NetUtils.NetType type) {
        if (PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect, false, 5988, new Class[]{NetUtils.NetType.class}, Void.TYPE).isSupported) {
            return;
        }
        TransferManager manager = TransferManager.Holder.INSTANCE;
        // The manager's own patch slot can take over the whole restart, in which case none of the
        // steps below run.
        if (PatchProxy.proxy(new Object[]{type}, manager, TransferManager.changeQuickRedirect, false, 5883, new Class[]{NetUtils.NetType.class}, Void.TYPE).isSupported) {
            return;
        }
        Context context = AppContextHolder.context;
        // Connectivity is read from the system here: a missing context, no active network, or an
        // active network that is not connected all count as offline and end the method.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context}, null, NetUtils.changeQuickRedirect, true, 5970, new Class[]{Context.class}, Boolean.TYPE);
        boolean connected;
        if (result.isSupported) {
            connected = (Boolean) result.result;
        } else if (context != null) {
            // The connectivity service name yields a ConnectivityManager, and getActiveNetworkInfo
            // returns null when no network is active.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                connected = activeNetworkInfo.isConnected();
            } else {
                connected = false;
            }
        } else {
            connected = false;
        }
        if (!connected) {
            return;
        }
        // Example: a non-wifi type while wifi is still connected fails the second test and takes
        // the restart-all branch, while a non-wifi type with no wifi keeps wifi-only tasks
        // stopped.
        if (type != NetUtils.NetType.WIFI && !NetUtils.isWifiConnected(AppContextHolder.context)) {
            // 非 wifi 网络：只重启不限定 wifi 的任务
            for (Map.Entry<String, DownloadTask> entry : manager.getActiveTasks().entrySet()) {
                DownloadTask task = entry.getValue();
                if (!task.wifiOnly) {
                    // The old task is stopped with false before a copy is built from its url,
                    // localPath, listeners, wifiOnly, showProgress and intent. The listeners move to the new
                    // task, so callbacks keep reaching the same receivers.
                    task.stop(false);
                    // The builder is filled from the stopped task's fields so the copy has the
                    // same settings, including wifiOnly, and keeps the same restriction for later
                    // changes.
                    DownloadTask.Builder builder = new DownloadTask.Builder();
                    builder.build = task.url;
                    builder.url = task.localPath;
                    builder.chunkInfos = task.chunkInfos;
                    builder.wifiOnly = task.wifiOnly;
                    builder.showProgress = task.showProgress;
                    builder.intent = task.intent;
                    DownloadTask newTask = builder.build();
                    // The copy is submitted before the maps are updated, so it may already be
                    // running by the time the manager exposes it under newTask.taskId in both the
                    // full task map and the active download map.
                    manager.getLaunchExecutor().execute(newTask);
                    String taskId = newTask.taskId;
                    manager.getTasks().put(taskId, newTask);
                    manager.getActiveTasks().put(taskId, newTask);
                    continue;
                }
                // Wifi-only downloads are not touched here and only logged; the wifi branch below
                // restarts them on a later change to a wifi network.
                DebugLog.logError("网络恢复为" + type + ",但是该任务只能在wifi下运行，所以不能执行");
            }
            for (Map.Entry<String, ChunkedFileUploadTask> entry : manager.getSessions().entrySet()) {
                ChunkedFileUploadTask task = entry.getValue();
                if (!task.wifiOnly) {
                    task.stop(false);
                    // Upload copies carry the request handler, resume support and entity in
                    // addition to uploadKey, filePath, listeners and wifiOnly.
                    ChunkedFileUploadTask.Builder builder = new ChunkedFileUploadTask.Builder<>();
                    // Fields are copied from the stopped upload so the rebuilt task uses the same
                    // key, file, listeners and chunk calculator; extra receives the old task's
                    // calculateEntity.
                    builder.uploadKey = task.uploadKey;
                    builder.filePath = task.filePath;
                    builder.listeners = task.listeners;
                    builder.chunkCalculator = task.chunkCalculator;
                    builder.supportResume = task.supportResume;
                    builder.extra = task.calculateEntity;
                    builder.wifiOnly = task.wifiOnly;
                    ChunkedFileUploadTask newTask = builder.build();
                    // As with downloads, the copy goes to the shared executor first and is then
                    // recorded under its taskId in the full task map and the upload session map.
                    manager.getLaunchExecutor().execute(newTask);
                    String taskId = newTask.taskId;
                    manager.getTasks().put(taskId, newTask);
                    manager.getSessions().put(taskId, newTask);
                    continue;
                }
                // Wifi-only uploads are only logged here and left for a later wifi change.
                DebugLog.logError("网络恢复为" + type + ",但是该任务只能在wifi下运行，所以不能执行");
            }
        } else {
            // wifi 网络：重启所有任务
            for (Map.Entry<String, DownloadTask> entry : manager.getActiveTasks().entrySet()) {
                DownloadTask task = entry.getValue();
                // On wifi, the wifiOnly flag plays no part in choosing what restarts. It is still
                // copied into the builder, so the new task keeps its restriction.
                if (task != null) {
                    task.stop(false);
                    DownloadTask.Builder builder = new DownloadTask.Builder();
                    builder.build = task.url;
                    builder.url = task.localPath;
                    builder.chunkInfos = task.chunkInfos;
                    builder.wifiOnly = task.wifiOnly;
                    builder.showProgress = task.showProgress;
                    builder.intent = task.intent;
                    DownloadTask newTask = builder.build();
                    manager.getLaunchExecutor().execute(newTask);
                    String taskId = newTask.taskId;
                    manager.getTasks().put(taskId, newTask);
                    manager.getActiveTasks().put(taskId, newTask);
                }
            }
            // Uploads restart the same way: every non-null session, regardless of wifiOnly.
            for (Map.Entry<String, ChunkedFileUploadTask> entry : manager.getSessions().entrySet()) {
                ChunkedFileUploadTask task = entry.getValue();
                if (task != null) {
                    task.stop(false);
                    ChunkedFileUploadTask.Builder builder = new ChunkedFileUploadTask.Builder<>();
                    builder.uploadKey = task.uploadKey;
                    builder.filePath = task.filePath;
                    builder.listeners = task.listeners;
                    builder.chunkCalculator = task.chunkCalculator;
                    builder.supportResume = task.supportResume;
                    builder.extra = task.calculateEntity;
                    builder.wifiOnly = task.wifiOnly;
                    ChunkedFileUploadTask newTask = builder.build();
                    manager.getLaunchExecutor().execute(newTask);
                    String taskId = newTask.taskId;
                    manager.getTasks().put(taskId, newTask);
                    manager.getSessions().put(taskId, newTask);
                }
            }
        }
    }

    /**
     * Called by the network receiver when the connection drops, while this service is bound.
     */
    @Override
    public void onDisconnected() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5989, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        TransferManager manager = TransferManager.Holder.INSTANCE;
        // Unless the manager's patch slot takes over, every entry in getTasks, where both
        // restarted downloads and uploads are stored as Stoppable, is stopped with true, whereas
        // restarts stop the old task with false.
        if (!PatchProxy.proxy(new Object[0], manager, TransferManager.changeQuickRedirect, false, 5884, new Class[0], Void.TYPE).isSupported) {
            DebugLog.logError("网络断开，停止所有的上传/下载任务");
            for (Map.Entry<String, Stoppable> entry : manager.getTasks().entrySet()) {
                entry.getValue().stop(true);
            }
        }
    }

}
