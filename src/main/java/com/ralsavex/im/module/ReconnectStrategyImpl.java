/*
 * Decides when and how the IM socket reconnects. reconnect first requires an available active
 * network and must pass the stop check. It then asks the SocketConnector to connect at once while
 * the immediate-retry count is below its configured cap, and otherwise connects after a delay and
 * counts a delayed round. Network callbacks (a broadcast receiver before Android N, a
 * NetworkCallback from N on) force a reset and reconnect when a network appears, and stop retries
 * when none is left. Foreground, background, pause and stop calls toggle the same stop flag. A
 * connector must be supplied through resetConnector before reconnect can run.
 */
package com.ralsavex.im.module;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.core.content.PermissionChecker;

import com.dortefen.lib.log.core.api.Logger;
import com.ralsavex.im.module.interf.ReconnectStrategy;
import com.ralsavex.im.module.interf.SocketConnector;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import app.info.locator.AppContext;

/**
 * 重连规则
 * 未进入延时重连且立即重连次数未达到配置上限时，立即重连；否则延时重连
 * 网络恢复：清除所有记录，开始重连
 * 网络分发成功：结束延时重连，延时重连次数清零
 * pause：停止重连
 */
public class ReconnectStrategyImpl implements ReconnectStrategy {

    /**
     * Static, so every instance shares it. connectImmediately and resetConnector set it, and
     * isWithinImmediateWindow measures from it.
     */
    private static  long lastConnectTime = System.currentTimeMillis();  // 上次连接的时间
    private SocketConnector socketConnector;

    private AtomicInteger immediateRetryTimes = new AtomicInteger(0);   // 立即重连次数
    private AtomicInteger delayRetryTimes = new AtomicInteger(0);   // 延时重连次数
    /**
     * While this is set, canRetryImmediately and isWithinImmediateWindow both return false, so
     * every reconnect takes the delayed path. It stays set until onNetSuccess or resetConnector
     * clears it.
     */
    private AtomicBoolean delayRetrying = new AtomicBoolean(false);  // 是否正在进行延时重连

    private boolean stopRetry = false;  // 是否暂停掉重连操作
    /**
     * -1 means the app is in the foreground. reconnect subtracts this value from the current time
     * to decide whether the background grace period has run out.
     */
    private long backgroundTimestamp = -1;  // APP进入后台的时间戳
    private boolean inBackground = false;   // 标示APP是否在后台（pause状态）

    public ReconnectStrategyImpl() {

        // 注册网络变化监听
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Below Android N, connectivity changes arrive as the CONNECTIVITY_ACTION broadcast,
            // which NetworkStateListener handles.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            AppContext.INSTANCE.getContext().registerReceiver(new NetworkStateListener(this), intentFilter);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) AppContext.INSTANCE.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                // The callback is registered only when ACCESS_NETWORK_STATE is granted. Without
                // that permission, no network events reach this strategy on N and later.
                if (PermissionChecker.checkSelfPermission(
                        AppContext.INSTANCE.getContext(),
                        Manifest.permission.ACCESS_NETWORK_STATE
                ) == PermissionChecker.PERMISSION_GRANTED ) {
                    connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), new ConnectivityManager.NetworkCallback() {
                        @Override
                        public void onAvailable(Network network) {
                            super.onAvailable(network);
                            Logger.log("sockettiaoshifind network reset and reconnect");
                            ImTrace.trace("socket", "connAvailable");
                            // A newly available network resets every counter and the stop flag. It
                            // then reconnects if the connection is not valid.
                            forceReconnect();
                        }

                        @Override
                        public void onLost(Network network) {
                            // onLost fires for any single network. If another network is still
                            // active, for example mobile data after Wi-Fi drops, nothing changes.
                            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                            if (info != null && info.isAvailable()) {
                                // 仍有可用网络时不处理
                            } else {
                                super.onLost(network);
                                Logger.log("sockettiaoshilost network");
                                ImTrace.trace("socket", "connLost");
                                ImConnection.Holder.getInstance().setNetAvailable(false);
                                // With no network left, retries stay stopped until
                                // onAppForeground, forceReconnect or resetConnector clears the
                                // flag.
                                markStopRetry();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 记录一次立即重连
     */
    private void connectImmediately() {
        // A connect within retryInterval of the previous one counts toward the immediate cap, and
        // a longer gap restarts the count at zero. For example, with a 5000 ms interval,
        // successful connects 1 s apart raise the count to 1, 2, 3, while one 10 s later sets it
        // back to 0.
        if (isWithinImmediateWindow()) {
            immediateRetryTimes.incrementAndGet();
        } else {
            immediateRetryTimes.set(0);
        }
        // 重置上次连接时间
        ImTrace.trace("socket", "connectImmediate", "currentImmedRetryTimes", immediateRetryTimes.get()+"");
        lastConnectTime = System.currentTimeMillis();
    }

    /**
     * 当连续x次立即重连后
     * 则进入到延时重连
     * 立即重连次数清零，
     * 延时重连次数加一
     * 标记开始延时重连
     */
    private void enterDelayRetry() {
        Logger.log("timesendspendretry delay ....");
        ImTrace.trace("socket", "connectImmediate", "delayRetryTimes", delayRetryTimes+"");
        // 标记进入延时重连
        delayRetrying.set(true);
        // Zeroing the immediate count here means the full immediate budget is available again once
        // onNetSuccess ends delayed mode.
        immediateRetryTimes.set(0);
        delayRetryTimes.incrementAndGet();
    }

    /***
     * 重连前判断当前是否可以立即重连
     *
     * @return true 可以立即重连，否则使用延时重连
     */
    private boolean canRetryImmediately() {
        if (delayRetrying.get()) {
            return false;
        } else {
            // With a cap of 3, counts 0, 1 and 2 connect at once; once the count reaches 3, the
            // call takes the delayed path.
            return (immediateRetryTimes.get() < getMaxImmediateRetryTimes());
        }
    }

    /**
     * Passes the current connector back into resetConnector, so counters and the stop flag are
     * cleared and the same connector is kept. If stop has set the connector to null, the reconnect
     * below returns false.
     */
    private synchronized void forceReconnect() {
        ImTrace.trace("socket", "forceReconnect");
        // 重置状态
        resetConnector(socketConnector);
        // 重新连接
        if (!ImConnection.Holder.getInstance().isValid()) {
            reconnect("autoRelogin");
        }
    }

    /**
     * 计算下次重连，需要多久之后重连
     */
    private long nextRetryDelay() {
        // While fewer delayed rounds than the configured maximum have run, the delay is
        // retryInterval plus one second; after that it is a fixed twenty minutes. For example,
        // with a 5000 ms interval and a maximum of 3, rounds 0 to 2 wait 6000 ms and later rounds
        // wait 1 200 000 ms.
        int times = delayRetryTimes.get();
        return times < getMaxDelayRetryTimes() ? 1000 + getRetryInterval() : 20 * 60 * 1000L;
    }

    /**
     * Limits are read from ImConfig on every call, so configuration changes apply to the next
     * decision.
     */
    private int getMaxDelayRetryTimes() {
        return ImConfig.getInstance().getMaxDelayRetryTimes();
    }

    private int getMaxImmediateRetryTimes() {
        return ImConfig.getInstance().getMaxImmediateRetryTimes();
    }

    private long getRetryInterval() {
        return ImConfig.getInstance().getRetryInterval();
    }

    /**
     * 检查当前是否处于立即重连支持的时间段内
     */
    private boolean isWithinImmediateWindow() {
        if (delayRetrying.get()) {
            return false;
        } else {
            // resetConnector also sets lastConnectTime. A connect within retryInterval after a
            // reset therefore already counts as inside the window.
            long cur = System.currentTimeMillis();
            long s = cur - lastConnectTime;
            return s < getRetryInterval();
        }
    }

    /**
     * 标记停止重连
     */
    private void markStopRetry() {
        stopRetry = true;
    }

    /**
     * APP进入前台
     */
    @Override
    public synchronized void onAppForeground() {
        ImTrace.trace("socket", "onAppFore", "isValid", ImConnection.Holder.getInstance().isValid()+"");
        // APP从后台到前台
        backgroundTimestamp = -1;
        inBackground = false;
        // 发起push通道重连
        stopRetry = false;
        if (!ImConnection.Holder.getInstance().isValid()) {
            reconnect("autoRelogin");
        }
    }

    /**
     * APP进入后台
     */
    @Override
    public synchronized void onAppBackground() {
        // This timestamp starts the background grace period that reconnect compares with
        // ImConfig's background retry timeout.
        backgroundTimestamp = System.currentTimeMillis();
        inBackground = true;
        // APP进入后台
        markStopRetry();
    }

    /**
     * push重连操作
     *
     * @return true 进行了立即重连，否则为延时重连或未重连
     */
    @Override
    public synchronized boolean reconnect(String arg) {
        try{
            // No connect is attempted without an available active network. Any error while
            // querying the network is also treated as no network, and the method returns false.
            ConnectivityManager connectManager = (ConnectivityManager) AppContext.INSTANCE.getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // 有网状态开始重新连接
            if (connectManager == null) {
                return false;
            }
            NetworkInfo info = connectManager.getActiveNetworkInfo();
            if (info == null) {
                return false;
            }
            if (!info.isAvailable()) {
                return false;
            }
        }catch (Throwable e){
            return false;
        }

        // && binds before ||, so the call is skipped when the connector is null, or when retries
        // are stopped and the app is either in the foreground or has been in the background at
        // least the configured timeout. For example, with a 60000 ms timeout, a reconnect 30 s
        // after onAppBackground still goes ahead.
        if (stopRetry && (!inBackground || (System.currentTimeMillis()-backgroundTimestamp)>=ImConfig.getInstance().getBackgroundRetryTimeout()) || socketConnector == null) {  // 当前为暂停状态，跳过重连
            Logger.log("sockettiaoshiReconnectStrategyImpl has stop retry");
            ImTrace.trace("socket", "reconnectReturn",
                    "hasStopRetry", String.valueOf(stopRetry),
                    "isBgState", String.valueOf(inBackground),
                    "bgTimeStamp", String.valueOf(backgroundTimestamp),
                    "socketConnector", String.valueOf(socketConnector));
            return false;
        }
        if (canRetryImmediately()) {// 进行立即重连
            Logger.log("sockettiaoshiretry immediate ...." + immediateRetryTimes.get());
            // -1 is passed as the delay here. The immediate count advances only when connect
            // returns true, and this branch returns true either way.
            boolean isSuccess = socketConnector.connect(-1, arg);
            if(isSuccess) {
                connectImmediately();
            }
            return true;
        } else {
            // 立即重连次数用完后，进入延时重连
            long delay = nextRetryDelay();
            // The delayed round and delayed mode are recorded only when the connector accepts the
            // request. This branch always returns false.
            boolean isSuccess = socketConnector.connect(delay, arg);
            if(isSuccess) {
                enterDelayRetry();
            }
            return false;
        }
    }

    @Override
    public synchronized void onNetworkCheck() {
    }

    /**
     * 延时重连中时重置连接状态
     */
    @Override
    public synchronized void resetDelayedRetry() {
        // Acts only in delayed mode. It then clears all counters and the stop flag, so the next
        // reconnect starts with immediate attempts.
        if (delayRetrying.get()) {
            resetConnector(socketConnector);
        }
    }

    /**
     * 网络连接成功
     */
    @Override
    public synchronized void onNetSuccess() {
        ImTrace.trace("socket", "netSuccess");
        Logger.log("sockettiaoshiReconnectStrategyImpl net success");
        // 停止延时重连标记
        delayRetrying.set(false);
        delayRetryTimes.set(0);
        Logger.log("sockettiaoshionNetSuccess ....");
    }

    @Override
    public synchronized void pause() {
        ImTrace.trace("socket", "pause");
        // 暂停所有重连
        markStopRetry();
    }

    /**
     * Also the way a connector is installed. Until this runs, socketConnector is null and
     * reconnect returns false.
     */
    public synchronized void resetConnector(@NonNull SocketConnector socketConnector) {
        ImTrace.trace("socket", "reset");
        immediateRetryTimes.set(0);
        lastConnectTime = System.currentTimeMillis();
        stopRetry = false;
        delayRetrying.set(false);
        delayRetryTimes.set(0);
        this.socketConnector = socketConnector;
    }

    @Override
    public synchronized void stop() {
        ImTrace.trace("socket", "stop");
        markStopRetry();
        // Without a connector, every later reconnect returns false until resetConnector supplies
        // one. forceReconnect passes the current field back in and does not restore it.
        socketConnector = null;
    }

    /**
     * A static nested receiver that holds its owner explicitly. Being nested, it can still call
     * the owner's private markStopRetry and forceReconnect.
     */
    public static class NetworkStateListener extends BroadcastReceiver {
        private ReconnectStrategyImpl owner;

        public NetworkStateListener(ReconnectStrategyImpl owner) {
            this.owner = owner;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (owner == null) return;

            Logger.log("timesendspend网络状态已经改变");
            try {
                ConnectivityManager connectManager = (ConnectivityManager) AppContext.INSTANCE.getContext()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = connectManager.getActiveNetworkInfo();
                // The traced flag is also true when info is null.
                ImTrace.trace("socket", "netChange", "infoAvailable", ""+(info == null || info.isAvailable()));
                // Only an existing but unavailable network stops retries. A null active network
                // goes to the else branch and forces a reconnect, which then returns false inside
                // reconnect because no network is available.
                if (info != null && !info.isAvailable()) {
                    ImConnection.Holder.getInstance().setNetAvailable(false);
                    owner.markStopRetry();
                } else {
                    // 有网状态开始重新连接
                    Logger.log("timesendspendreset and reconnect");
                    owner.forceReconnect();
                }
            } catch (Throwable e) {
            }


        }
    }
}
