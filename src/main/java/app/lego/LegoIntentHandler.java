/*
 * Routes log-client commands as intents. openClient, setLegoConfig and startSendLog each build an
 * intent for LegoSendAndWriteService with an action id or a config extra and pass it to
 * startService. startService drops it until LegoManager has registered its receiver, and runs
 * onHandleIntent in this process when starting the service throws anything other than
 * SecurityException. onHandleIntent resolves the config through ensureConfig, checks it, creates
 * one shared HandlerThread and SendHandler, then dispatches on the action id: 291 connects and
 * sends, 292 writes a record, 293 sends, 294 stores a common trace parameter. Each public static
 * method first asks the Robust patch proxy and returns the patch result if it handles the call.
 */
package app.lego;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.logging2.AppLogger;
import app.lego.logwriter.LegoLogWriter;
import app.lego.logwriter.LegoSender;
import app.lego.storage.DataPoolUtils;
import app.lego.storage.SharedPrefsUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.ralsavex.module.lego4apm.clientlog.LegoConfig;
import com.ralsavex.module.lego4apm.service.LegoSendAndWriteService;

import org.json.JSONObject;

/**
 * <h1>业务执行类</h1>
 * Intent调用逻辑:
 * <p>
 * 调用open client服务,open client时确认config，并且启动发送
 * 调用set lego config服务，再次确认config
 * start service,再次确保config
 * <p>
 **/

public class LegoIntentHandler {
    /**
     * Patch hook passed to the PatchProxy.proxy calls in this class; when a patch handles a call,
     * its result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Tag passed to every AppLogger call in this class.
     */
    public static final String logTag = "d";

    /**
     * Current config, written only by ensureConfig and read by the action branches and the worker
     * tasks.
     */
    public static LegoConfig config;

    /**
     * Created once under the class lock in onHandleIntent; every task for actions 291 to 293 is
     * posted to sendHandler, so the tasks run one at a time in the order they were posted.
     */
    public static HandlerThread sendThread;
    public static SendHandler sendHandler;

    /**
     * Common trace parameters: ensureConfig loads them from prefs when this is null, action 294
     * adds to them, and action 292 merges them into each record.
     */
    public static JSONObject extraParams;

    // The config the sender and writer were last given; used on sendThread only.
    private static LegoConfig appliedConfig;

    /**
     * @param config 若为null,则确保config不为null
     * @return config是否被设置或重新加载
     */
    public static boolean ensureConfig(Context context, LegoConfig config) {
        // A non-null config replaces the cached one and is persisted. A null config keeps the
        // cached one, and loads it from prefs only when nothing is cached. Returns true when a
        // config was passed in or loaded, and false when the cache was reused. The send thread also
        // re-inits the sender and writer when they have not been given the cached config yet.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 6170, new Class[]{Context.class, LegoConfig.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        boolean flag = true;
        if (config != null) {
            LegoIntentHandler.config = config;
            SharedPrefsUtils.saveConfig(context, config);
        } else {
            // Example: the first null call with an empty cache loads from prefs and returns true,
            // and a second null call finds the cache and returns false.
            flag = false;
            if (LegoIntentHandler.config == null) {
                LegoIntentHandler.config = SharedPrefsUtils.getConfig(context);
                flag = true;
            }
        }

        // Loaded at most once while the field is null; later changes arrive through action 294,
        // which also persists them.
        if (LegoIntentHandler.extraParams == null) {
            LegoIntentHandler.extraParams = SharedPrefsUtils.getCommonTraceParams(context);
        }

        return flag;
    }

    /**
     * 打开lego service
     *
     * @param context
     */
    public static void openClient(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 6164, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Action 291 asks the service to connect and flush pending logs; any Throwable is
            // logged and not rethrown.
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("action_name", 291);
            startService(context, intent);
        } catch (Throwable e) {
            AppLogger.error(e, logTag, "**openClient Exception");
        }
    }

    /**
     * 启动Service 服务
     *
     * @param context
     * @param intent
     */
    public static void startService(Context context, Intent intent) {
        if (PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 6168, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Calls made before LegoManager.init has registered the connectivity receiver are dropped,
        // not queued.
        if (!LegoManager.getInstance().receiverRegistered) {
            return;
        }
        if (context == null) {
            return;
        }
        boolean needNativeHandle = false;
        //启动Service失败时在当前进程直接处理
        try {
            context.startService(intent);
        } catch (SecurityException e) {
            AppLogger.error(e, logTag, "**startService SecurityException");
        } catch (Throwable e) {
            AppLogger.error(e, logTag, "**startService Exception");
            // Any other failure, such as the IllegalStateException Android throws for disallowed
            // background starts, sends the intent through onHandleIntent on the calling thread
            // instead.
            needNativeHandle = true;
        }
        if (needNativeHandle) {
            try {
                onHandleIntent(context, intent);
            } catch (Exception e) {
                AppLogger.error(e, logTag, "**startService Exception");
            }
        }
    }

    /**
     * config动作
     *
     * @param context
     * @param config
     */
    public static void setLegoConfig(Context context, LegoConfig config) {
        if (PatchProxy.proxy(new Object[]{context, config}, null, changeQuickRedirect, true, 6163, new Class[]{Context.class, LegoConfig.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // No action id is set, so onHandleIntent reads -1, matches no case, and only refreshes
            // and persists the config.
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("init_lego_with_config", config);
            startService(context, intent);
        } catch (Exception e) {
            AppLogger.error(e, logTag, "**setLegoConfig Exception");
        }
    }

    /**
     * 开始发送日志
     *
     * @param context
     * @param wayId
     */
    public static void startSendLog(Context context, int wayId) {
        if (PatchProxy.proxy(new Object[]{context, wayId}, null, changeQuickRedirect, true, 6165, new Class[]{Context.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // Repeats the check in startService so that, before init, even the debug log below is
        // skipped.
        if (!LegoManager.getInstance().receiverRegistered) {
            return;
        }

        // wayId is used only in this log line; every source maps to the same action 293.
        AppLogger.debug(logTag, "startService   startSendLog source= %s", wayId);
        try {
            Intent intent = new Intent(context, LegoSendAndWriteService.class);
            intent.putExtra("action_name", 293);
            startService(context, intent);
        } catch (Throwable e) {
            AppLogger.error(e, logTag, "**startSendLog source Exception");
        }
    }

    /**
     * 根据不同的services任务调用方法，新加入任务在其中添加
     *
     * @param context
     * @param intent
     * @throws Exception
     */
    public static void onHandleIntent(Context context, Intent intent) throws Exception {

        if (PatchProxy.proxy(new Object[]{context, intent}, null, changeQuickRedirect, true, 6169, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null when the intent carries no config; ensureConfig then keeps the cached one.
        final LegoConfig intentConfig = intent.getParcelableExtra("init_lego_with_config");
        // An intent without this extra gets -1, which matches no case below.
        final int actionId = intent.getIntExtra("action_name", -1); // -1为unknown

        AppLogger.debug(logTag, "onHandleIntent - action %d ", actionId);

        // An invalid config after this stops every action, including 294.
        ensureConfig(context, intentConfig);

        if (!LegoConfig.isValid(config)) {
            AppLogger.debug(logTag, "lego config is invalid");
            return;
        }

        // 区分多条线程 调用
        synchronized (LegoIntentHandler.class) {

            if (sendThread == null) {
                sendThread = new HandlerThread("lego4ApmSendWriteThread");
                sendThread.start();
            }

            if (sendHandler == null) {
                // HandlerThread.getLooper blocks until the new thread has prepared its looper, so
                // the handler is never built without one.
                sendHandler = new SendHandler(sendThread.getLooper());
            }
        }

        switch (actionId) {
            case 291: //告知lego service 进程的开启，启动服务

                // The connect record is built on the caller thread from the config as it is now,
                // before the task is posted.
                String cid = LegoIntentHandler.config.getUid();
                LegoConfig lc = LegoIntentHandler.config;
                final LegoParams legoParams = LegoParams.fromBundle((DataPoolUtils.buildConnectBundle(cid, lc.deviceId, lc.deviceQId)));

                sendHandler.post(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6171, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Checked again on the worker thread. A non-null intentConfig, or a config
                        // the sender and writer have not been given yet, re-initialises them.
                        if (ensureConfig(context, intentConfig) || appliedConfig != config) {
                            LegoSender.getInstance().init(context, config);
                            LegoLogWriter.getInstance().applyConfig(LegoIntentHandler.config);
                            // Remembering the applied instance lets later tasks skip
                            // re-initialisation while the config is unchanged; the comparison is
                            // by reference, so a new but equal config object still triggers it.
                            appliedConfig = config;
                        }
                        LegoSender.getInstance().sendLogs(); //发送全部日志
                        // These values overwrite the defaults of LegoParams just before the record
                        // is written.
                        legoParams.version = "v1.0.1";
                        legoParams.versionTag = "2,7,1_lego";
                        LegoLogWriter.getInstance().writeLegoLog(context, legoParams);  //写入新创建lego4Apm日志
                    }
                });
                break;

            case 292: //写入lego日志，在工作线程执行

                // The intent's own extras bundle is modified in place and then turned into the
                // record.
                final Bundle extrasDoNot = intent.getExtras();
                final JSONObject common = LegoIntentHandler.extraParams;
                final String curUid = LegoIntentHandler.config.getUid();
                LegoConfig curLego = LegoIntentHandler.config;
                final String curIdPool = curLego.deviceId;
                final String curActionType = curLego.deviceQId;

                // A second patch hook, using LegoParams' redirect; when a patch supplies the
                // params, the local merge below is skipped.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{extrasDoNot, common, curUid, curIdPool, curActionType}, null, LegoParams.changeQuickRedirect, true, 6160, new Class[]{Bundle.class, JSONObject.class, String.class, String.class, String.class}, LegoParams.class);
                final LegoParams params;
                if (result.isSupported) {
                    params = (LegoParams) result.result;
                } else if (extrasDoNot != null) {
                    // The datapool string is merged with the common params, uid and device ids,
                    // and the uid extra is then overwritten with the config uid.
                    extrasDoNot.putString("actionlog_datapool", DataPoolUtils.mergeCommonData(extrasDoNot.getString("actionlog_datapool"), common, curUid, curIdPool, curActionType));
                    extrasDoNot.putString("uid", curUid);
                    params = LegoParams.fromBundle(extrasDoNot);
                } else {
                    params = null;
                }

                // Posted behind any earlier tasks, so a record sent after action 291 is written
                // after the connect record.
                sendHandler.post(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6172, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Same re-initialisation check as in action 291.
                        if (ensureConfig(context, intentConfig) || appliedConfig != config) {
                            LegoSender.getInstance().init(context, config);
                            LegoLogWriter.getInstance().applyConfig(LegoIntentHandler.config);
                            appliedConfig = config;
                        }

                        params.version = "v1.0.1";
                        params.versionTag = "2,7,1_lego";

                        LegoLogWriter.getInstance().writeLegoLog(context, params); //业务线程的日志调置于工作线程
                    }
                });

                break;

            case 293: //发送日志

                // Action 293 only flushes the stored logs, after the same re-initialisation check.
                sendHandler.post(new Runnable() {
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6173, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        if (ensureConfig(context, intentConfig) || appliedConfig != config) {
                            LegoSender.getInstance().init(context, config);
                            LegoLogWriter.getInstance().applyConfig(LegoIntentHandler.config);
                            appliedConfig = config;
                        }
                        LegoSender.getInstance().sendLogs();  //发送日志
                    }
                });

                break;

            case 294: //common_trace_params_key

                // Action 294 runs on the caller thread, not on the send thread; the lock
                // serialises concurrent updates to extraParams.
                synchronized (LegoIntentHandler.class) {
                    // With a null intentConfig this only reuses or loads the cached config.
                    ensureConfig(context, intentConfig);

                    final String key = intent.getStringExtra("common_trace_params_key");
                    final String value = intent.getStringExtra("common_trace_params_value");

                    // An empty or null key is ignored; the return also releases the lock.
                    if (TextUtils.isEmpty(key)) {
                        return;
                    }

                    AppLogger.debug(logTag, "append common trace params: key:" + key + ", value:" + value);
                    if (extraParams == null) {
                        extraParams = new JSONObject();
                    }
                    // With a null value, Android's JSONObject.put removes the key instead of
                    // storing it.
                    extraParams.put(key, value);

                    // The whole object is persisted, so ensureConfig can reload it in a fresh
                    // process.
                    SharedPrefsUtils.saveCommonTraceParams(context, extraParams);
                }
                break;

        }
    }

    /**
     * lego日志发送线程
     */
    @NBSInstrumented
    public static class SendHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SendHandler(Looper looper) {
            super(looper);
        }

        /**
         * Messages sent to this handler are dropped; only posted Runnables do work.
         */
        @Override
        public void handleMessage(Message msg) {
            // 只用于post任务，不处理消息
        }
    }

}
