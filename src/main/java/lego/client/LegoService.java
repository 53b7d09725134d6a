/*
 * Does the work behind LegoSendAndWriteService intents. handleIntent first applies any config
 * carried by the intent and returns if the result is not valid. It then starts one shared worker
 * thread and handler if needed, and dispatches on action_name. Action 291 uploads and writes an
 * open-client trace, 292 writes an action log, 293 uploads, and 294 adds a common trace parameter
 * and saves it. The static config and common parameters are shared between the calling thread and
 * the worker. Actions 291 to 293 run on the worker in the order they are posted.
 * startServiceSafely is the sending path for every caller and falls back to calling handleIntent
 * directly.
 */
package lego.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.log.Logger2;
import app.log.upload.LogUploader;
import app.log.upload.LogWriter;
import app.util.LogUtil;
import lego.config.ConfigStore;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.dortefen.lego.clientlog.LegoConfig;
import com.dortefen.lego.service.LegoSendAndWriteService;

import org.json.JSONObject;

/**
 * lego sdk内部实现
 */

public class LegoService {

    public static final String TAG = "d";

    /**
     * Current config, set from intents or loaded from ConfigStore; read on both the calling thread
     * and the worker.
     */
    public static LegoConfig config;

    public static HandlerThread workerThread;
    public static WorkerHandler workerHandler;

    // 上传器与写入器当前使用的配置，只在worker线程读写
    private static LegoConfig appliedConfig;

    /**
     * Fields merged into every action log's data pool; loaded from storage once per process and
     * extended by action 294.
     */
    public static JSONObject commonTraceParams;   //通用入参日志字段

    /**
     * 应用新的配置
     * @return true 配置变化，需要做一些初始化构造工作
     */
    public static boolean applyConfig(Context context, LegoConfig newConfig) {
        // A non-null new config is saved and reported as a change. With null and no current
        // config, the stored one is loaded and also counts as a change. With null and a config
        // already held, nothing changes and false is returned.
        boolean isChanged = false;
        if (newConfig != null) {
            // 配置发生变化
            isChanged = true;
            config = newConfig;
            ConfigStore.saveConfig(context, config);
        } else {
            // 配置是否变化
            if (config == null) {
                config = ConfigStore.loadConfig(context);
                isChanged = true;
            } else {
                isChanged = false;
            }
        }
        // Loaded only while still null, so parameters added in memory by 294 are not replaced by
        // the stored copy.
        if (commonTraceParams == null) {
            commonTraceParams = ConfigStore.getCommonTraceParams(context);
        }
        return isChanged;
    }

    public static void handleIntent(final Context context, final Intent intent) throws Exception {
        final LegoConfig legoConfig = (LegoConfig) intent.getParcelableExtra("init_lego_with_config");
        int actionName = intent.getIntExtra("action_name", -1);
        Logger2.debug(TAG, "onHandleIntent - action %d ", actionName);

        // Every intent applies its config first, even config-only ones without action_name (-1,
        // default case). No action runs while LegoConfig.isValid(config) is false.
        applyConfig(context, legoConfig);
        if(!LegoConfig.isValid(config)){
            Logger2.debug(TAG, "lego config is invalid");
            return;
        }

        // The class lock makes concurrent calls create exactly one thread and one handler.
        synchronized (LegoService.class) {
            if(workerThread==null){
                workerThread = new HandlerThread("legoSendWriteThread");
                workerThread.start();
            }
            if(workerHandler==null){
                workerHandler = new WorkerHandler(workerThread.getLooper());
            }
        }

        switch (actionName) {
            case 291://打开client的log
                // The trace is built on the calling thread from the uid and device fields; the
                // worker only stamps the version and tag before writing.
                Bundle bundleTmp = LogUtil.buildTraceBundle(config.getUid(), config.deviceId, config.deviceQId);
                final TraceInfo traceInfo = TraceInfo.fromBundle(bundleTmp);

                workerHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        if (nbsInspect != null) {
                            nbsInspect.preRunMethod();
                        }
                        // Applied again on the worker; a non-null legoConfig, or a config the
                        // uploader and writer have not been given yet, re-inits them.
                        boolean isChanged = applyConfig(context, legoConfig) || appliedConfig != config;
                        if (isChanged) {
                            LogUploader.getInstance().init(context, config);
                            LogWriter.getInstance().setConfig(config);
                            appliedConfig = config;
                        }
                        // Pending logs are uploaded before the open-client record is written.
                        LogUploader.getInstance().sendLog();
                        traceInfo.version = "v1.0.1";
                        traceInfo.sdkTag = "2,7,1_lego";
                        LogWriter.getInstance().writeLog(context, traceInfo);
                        if (nbsInspect != null) {
                            nbsInspect.sufRunMethod();
                        }
                    }
                });
                break;
            case 292://写入action日志
                final Bundle bundle = intent.getExtras();
                // The data pool is merged here, on the calling thread, so a parameter added by 294
                // reaches only events handled after it.
                JSONObject cTrace = commonTraceParams;
                String uid = config.getUid();
                String envInfo = config.deviceId;
                String scene = config.deviceQId;
                final TraceInfo legoRequestData;
                if (bundle != null) {
                    String dataPool = LogUtil.buildDataPool(bundle.getString("actionlog_datapool"),
                        cTrace, uid, envInfo, scene);
                    bundle.putString("actionlog_datapool", dataPool);
                    // The uid is also set on the bundle because TraceInfo.fromBundle reads it from
                    // there.
                    bundle.putString("uid", uid);
                    legoRequestData = TraceInfo.fromBundle(bundle);
                } else {
                    legoRequestData = null;
                }

                workerHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        if (nbsInspect != null) {
                            nbsInspect.preRunMethod();
                        }
                        boolean isChanged = applyConfig(context, legoConfig) || appliedConfig != config;
                        if (isChanged) {
                            LogUploader.getInstance().init(context, config);
                            LogWriter.getInstance().setConfig(config);
                            appliedConfig = config;
                        }
                        legoRequestData.version = "v1.0.1";
                        legoRequestData.sdkTag = "2,7,1_lego";
                        LogWriter.getInstance().writeLog(context, legoRequestData);
                        if (nbsInspect != null) {
                            nbsInspect.sufRunMethod();
                        }
                    }
                });
                break;
            case 293://发日志
                workerHandler.post(new Runnable() {
                    public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        if (nbsInspect != null) {
                            nbsInspect.preRunMethod();
                        }
                        boolean isChanged = applyConfig(context, legoConfig) || appliedConfig != config;
                        if (isChanged) {
                            LogUploader.getInstance().init(context, config);
                            LogWriter.getInstance().setConfig(config);
                            appliedConfig = config;
                        }
                        // Action 293 only uploads; nothing is written.
                        LogUploader.getInstance().sendLog();
                        if (nbsInspect != null) {
                            nbsInspect.sufRunMethod();
                        }
                    }
                });
                break;
            case 294://追加通用入参日志字段
                // Action 294 runs on the calling thread under the class lock, not on the worker. A
                // repeated key replaces the earlier value, and the whole object is saved as one
                // JSON string.
                synchronized (LegoService.class) {
                    applyConfig(context, legoConfig);
                    String legoCommonTraceParamKey = intent.getStringExtra("common_trace_params_key");
                    String legoCommonTraceParamValue = intent.getStringExtra("common_trace_params_value");
                    if (!TextUtils.isEmpty(legoCommonTraceParamKey)) {
                        Logger2.debug(TAG, "append common trace params: key:" + legoCommonTraceParamKey + ", value:" + legoCommonTraceParamValue);
                        if (commonTraceParams == null) {
                            commonTraceParams = new JSONObject();
                        }
                        commonTraceParams.put(legoCommonTraceParamKey, legoCommonTraceParamValue);
                        JSONObject savedParams = commonTraceParams;
                        String storeTag = ConfigStore.TAG;
                        ConfigStore.saveString(context, "common_trace_params", savedParams != null ? savedParams.toString() : "");
                    }
                }
                break;
            // Config-only intents from sendConfig carry no action_name, read as -1, and end here
            // after their config is applied.
            default:
                break;
        }
    }

    /**
     * Handler bound to the worker looper; the posted runnables do all the work, and handleMessage
     * only calls the instrumentation hooks.
     */
    @NBSInstrumented
    public static class WorkerHandler extends Handler {

        public transient NBSRunnableInspect nbsInspect = new NBSRunnableInspect();

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (nbsInspect != null) {
                nbsInspect.preRunMethod();
            }
            if (nbsInspect != null) {
                nbsInspect.sufRunMethod();
            }
        }
    }

    /**
     * The intent carries only the config, which may be null, so handleIntent applies it and then
     * takes the default branch.
     */
    public static void sendConfig(Context context, LegoConfig config) {
        // 传递config给LegoSendAndWriteService
        try {
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("init_lego_with_config", config);
            startServiceSafely(context, intent);
        } catch (Exception e) {
            Logger2.error(e, TAG, "**setLegoConfig Exception");
        }
    }

    /**
     * source is used only in the debug log; the intent is the same 293 as LegoManager.startSendLog
     * sends.
     */
    public static void startSendLog(Context context, int source) {
        LegoManager instance = LegoManager.getInstance();
        if (!instance.initialized) {
            return;
        }
        Logger2.debug(TAG, "startService   startSendLog source= %s", source);
        try {
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("action_name", 293);
            startServiceSafely(context, intent);
        } catch (Throwable e) {
            Logger2.error(e, TAG, "**startSendLog source Exception");
        }
    }


    /**
     * 启动LegoSendAndWriteService；启动失败（SecurityException除外）时直接在当前线程处理intent
     */
    public static void startServiceSafely(Context context, Intent intent) {
        // Every intent, config-only ones included, is dropped until LegoManager.init has set
        // initialized, which init does before its own sendConfig call.
        LegoManager instance = LegoManager.getInstance();
        if (!instance.initialized) {
            return;
        }
        if (context == null) {
            return;
        }

        try {
            context.startService(intent);
        } catch (SecurityException se) {
            Logger2.error(se, TAG, "**startService SecurityException");
        } catch (Throwable e) {
            Logger2.error(e, TAG, "**startService Exception");
            try {
                // On any other failure the intent is handled on the calling thread; for 291 to 293
                // the work is still posted to the worker.
                handleIntent(context, intent);
            } catch (Exception exp) {
                Logger2.error(exp, TAG, "**startService Exception");
            }
        }
    }

}
