package com.ralsavex.module.lego4apm.service;

import android.content.Intent;

import app.lego.LegoIntentHandler;
import app.logging2.AppLogger;

import com.dortefen.lego.service.BaseService;

/**
 * lego4apm 边写边发Service: hands each intent (config, open client 291, write 292, send 293,
 * common params 294) to LegoIntentHandler on the service's worker thread.
 */
public class LegoSendAndWriteService extends BaseService {

    public LegoSendAndWriteService() {
        super("Lego4ApmSendAndWriteService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            LegoIntentHandler.onHandleIntent(getApplicationContext(), intent);
        } catch (Throwable e) {
            AppLogger.error(e, LegoIntentHandler.logTag, "**onHandleIntent Exception");
        }
    }
}
