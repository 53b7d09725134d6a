/*
 * Listens for broadcasts and reacts only to connectivity changes: when the active network is
 * connected and ActionLogStore reports the send time as expired, it asks LegoService to start
 * sending logs. Other actions are logged and ignored.
 */
package com.dortefen.lego.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import lego.client.LegoService;

import lego.config.ActionLogStore;

import app.log.Logger2;

/**
 * 接收运行时消息.
 */
public class LegoRecevier extends BroadcastReceiver {

    public static final String TAG = Logger2.tagOf(LegoRecevier.class);

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or an empty action is dropped before anything is logged.
        if (intent == null) {
            return;
        }
        final String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        Logger2.debug(TAG, "onReceive : " + action);
        //网络链接发送变化.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Logger2.debug(TAG, "Connectivity changed **************");
            // A null system service or network object ends up as the NullPointerException caught
            // below, so the receiver only logs it and does not crash.
            final ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                // A null active network means there is no default network, so nothing is sent.
                if (activeNetwork != null) {
                    if (activeNetwork.isConnected()
                            && ActionLogStore.isSendTimeExpired(context, 0L)) {
                        LegoService.startSendLog(context, 24);
                    }
                } else {
                    // not connected to the internet
                    Logger2.info(TAG, "Network unavailable");
                }
            } catch (NullPointerException npe) {
                Logger2.error(npe, TAG, "Network NullPointerException");
            }
        }
    }

}
