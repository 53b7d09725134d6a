package com.ralsavex.module.lego4apm.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.lego.LegoIntentHandler;
import app.lego.storage.LogSendPolicy;
import app.logging2.AppLogger;

/**
 * 网络变化监听: once a network is connected again and the send interval has passed, pending
 * lego4apm logs are sent.
 */
public class LegoRecevier extends BroadcastReceiver {

    public static final String TAG = AppLogger.tagFor(LegoRecevier.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm == null ? null : cm.getActiveNetworkInfo();
            if (activeNetwork != null && activeNetwork.isConnected()
                    && LogSendPolicy.isSendTimeExpired(context, 0L)) {
                LegoIntentHandler.startSendLog(context, 24);
            } else {
                AppLogger.info(TAG, "Network unavailable");
            }
        } catch (Exception e) {
            AppLogger.error(e, TAG, "Network changed");
        }
    }
}
