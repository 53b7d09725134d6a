/*
 * Handles logging commands on the BaseService worker thread. Each intent may first carry a config,
 * and the "action_name" extra then picks the work: send pending logs, write a trace, or add a
 * common trace parameter. config and traceParams live in fields, so they carry over between
 * intents, which run one at a time on the same thread. An invalid config stops every action, and
 * any Throwable is caught so a bad intent cannot stop the service.
 */
package com.dortefen.lego.service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.LogUtil;

import lego.client.LegoManager;

import lego.client.TraceInfo;

import lego.config.ConfigStore;

import app.log.Logger2;

import app.log.upload.LogUploader;

import app.log.upload.LogWriter;

import org.json.JSONObject;

/**
 * Lego边写边发Service.
 */
public class LegoSendAndWriteService extends BaseService {

    /**
     * Null until the first intent is handled; after that it is reused for later intents until a
     * new config arrives.
     */
    public com.dortefen.lego.clientlog.LegoConfig config;
    /**
     * Common key/value pairs merged into each data pool written by action 292, extended by action
     * 294 and saved to ConfigStore.
     */
    public JSONObject traceParams;

    public LegoSendAndWriteService() {
        super("LegoSendAndWriteService");
    }


    @Override
    public void onHandleIntent(final Intent intent) {
        try {
            // A config in the intent replaces the current one and is saved. Without one, the
            // stored config is loaded only while none is held in memory. traceParams is loaded
            // on that stored path, and on the config path while none is held in memory.
            final com.dortefen.lego.clientlog.LegoConfig tempConfig = intent.getParcelableExtra("init_lego_with_config");
            if (tempConfig != null) {
                this.config = tempConfig;

                // Saving the config lets the stored-config branch below load it again after the
                // service is created anew with an empty config field.
                ConfigStore.saveConfig(getApplicationContext(), config);
                LogUploader.getInstance().init(getApplicationContext(), config);
                LogWriter.getInstance().setConfig(config);
                if (this.traceParams == null) {
                    this.traceParams = ConfigStore.getCommonTraceParams(getApplicationContext());
                }
            } else if (this.config == null) {
                this.config = ConfigStore.loadConfig(getApplicationContext());
                LegoManager.getInstance().init(getApplicationContext(), this.config);
                LogUploader.getInstance().init(getApplicationContext(), this.config);
                LogWriter.getInstance().setConfig(this.config);
                this.traceParams  = ConfigStore.getCommonTraceParams(getApplicationContext());
            }

            // A missing extra gives -1, which reaches the default branch and does nothing.
            final int action = intent.getIntExtra("action_name", -1);

            Logger2.debug("LegoSendAndWriteService", "onHandleIntent - action %d ", action);
            //检查配置是否有效
            if (!com.dortefen.lego.clientlog.LegoConfig.isValid(config)) {
                Logger2.debug("LegoSendAndWriteService", "lego config is invalid");
                return;
            }
            switch (action) {
                // Sends pending logs first, then writes one trace built only from uid (or "0"),
                // deviceId and deviceQId.
                case 291:
                    //发送日志
                    LogUploader.getInstance().sendLog();
                    //写入日志
                    LogWriter.getInstance().writeLog(this, TraceInfo.fromBundle(
                            LogUtil.buildTraceBundle(config.getUid(), config.deviceId, config.deviceQId)));
                    break;
                case 293:
                    LogUploader.getInstance().sendLog();
                    break;
                case 292:
                    // The caller's "actionlog_datapool" string is replaced by its merge with
                    // traceParams and the identity fields, and "uid" is overwritten with the
                    // config's value; an intent without extras writes nothing.
                    Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        final String dataPool = bundle.getString("actionlog_datapool");
                        bundle.putString("actionlog_datapool", LogUtil.mergeDataPool(dataPool, this.traceParams, config.getUid(), config.deviceId, config.deviceQId));
                        bundle.putString("uid", config.getUid());
                    }
                    final LogWriter writer = LogWriter.getInstance();
                    if (bundle != null) {
                        writer.writeLog(this, TraceInfo.fromBundle(bundle));
                    }
                    break;
                case 294:
                    // An empty or missing key skips the update; a null value passed to
                    // JSONObject.put removes that key instead of storing it.
                    final String commonTraceParamsKey = intent.getStringExtra("common_trace_params_key");
                    final String commonTraceParamsValue = intent.getStringExtra("common_trace_params_value");

                    if (!TextUtils.isEmpty(commonTraceParamsKey)) {
                        Logger2.debug("LegoSendAndWriteService",
                                "append common trace params: key:" + commonTraceParamsKey + ", value:" + commonTraceParamsValue);

                        if (traceParams == null) {
                            traceParams = new JSONObject();
                        }
                        traceParams.put(commonTraceParamsKey, commonTraceParamsValue);

                        // The whole object is saved as one string, replacing the earlier one, so
                        // each new key is kept together with all earlier ones.
                        ConfigStore.saveString(getApplicationContext(), "common_trace_params", traceParams != null ? traceParams.toString() : "");
                    }
                    break;
                default:
                    break;
            }
        } catch (final Throwable e) {
            // Any failure ends handling of this intent only; fields already set before it stay as
            // they are.
            if (Logger2.enabled) {
                Logger2.format("LegoSendAndWriteService", "onHandleIntent");
            }
        }
    }
}
