/*
 * Fans connectivity-change broadcasts out to registered listeners. The first register call creates
 * one shared receiver and registers it on the application context for CONNECTIVITY_ACTION; every
 * later call only adds to its listener list. On each matching broadcast, onReceive reads the
 * active network once through getNetworkInfo and hands that same value, which may be null, to
 * every listener in turn. register and unregister are synchronized on the class, and the list is
 * copy-on-write, so listeners can be added or removed while a broadcast is being delivered.
 */
package com.ralsavex.base.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import app.info.locator.AppContext;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class NetworkChangedReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface NetworkChangeListener {
        @UiThread
        void onNetworkChanged(Context context, @Nullable NetworkInfo active);
    }
    /**
     * Copy-on-write, so the loop in onReceive walks a snapshot: a listener removed during delivery
     * can still get the current event, and one added then waits for the next broadcast.
     */
    public final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    /** The one receiver registered with the application for connectivity changes. */
    private static NetworkChangedReceiver sReceiver;

    /**
     * Adds to a list, not a set, so registering the same listener twice makes it fire twice per
     * broadcast.
     */
    public static synchronized void register(NetworkChangeListener listener) {
        if (sReceiver == null) {
            sReceiver = new NetworkChangedReceiver();
            AppContext.INSTANCE.getApplicationContext().registerReceiver(sReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        sReceiver.listeners.add(listener);
    }

    /**
     * Removes one occurrence of the listener and does nothing before the first register call.
     */
    public static synchronized void unregister(NetworkChangeListener listener) {
        if (sReceiver != null) {
            sReceiver.listeners.remove(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // When PatchProxy reports the call as handled through changeQuickRedirect, the normal body
        // is skipped.
        if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 105,
                new Class[]{Context.class, Intent.class}, void.class).isSupported) {
            return;
        }
        // Other actions are ignored, so listeners only hear about connectivity changes.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = getNetworkInfo(context);
            for (NetworkChangeListener listener : listeners) {
                // Each listener is called inside its own try, so one that throws is logged and the
                // rest are still notified.
                try {
                    listener.onNetworkChanged(context, networkInfo);
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }

    private NetworkInfo getNetworkInfo(Context context) {
        PatchProxyResult changeResult = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 106,
                new Class[]{Context.class}, NetworkInfo.class);
        if (changeResult.isSupported) {
            return (NetworkInfo) changeResult.result;
        }
        // Stays null both when no network is active and when the lookup throws, so listeners must
        // handle a null NetworkInfo.
        NetworkInfo active = null;
        try {
            active = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .getActiveNetworkInfo();
            final WeakReference<NetworkInfo> networkInfoWeakReference =
                    new WeakReference<>(active);
        } catch (Exception ignore) {
        }
        return active;
    }
}
