package com.ralsavex.im.sdk.core.model;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.ralsavex.im.module.ImConnection;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 应用长连接的状态与登录：登录后建连并由重连策略保持，状态变化在主线程通知监听者
 */
public class ConnectionModel implements ImConnection.Listener {

    /**
     * 连接状态的监听（主线程）
     */
    public interface Listener {
        void onConnectionChanged(boolean connected);
    }

    private static final ConnectionModel INSTANCE = new ConnectionModel();

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private ConnectionModel() {
        ImConnection.Holder.getInstance().addListener(this);
        // 收到的消息从建连起经消息收发写入本地存储
        MessageModel.getInstance();
    }

    public static ConnectionModel getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return ImConnection.Holder.getInstance().isValid();
    }

    /**
     * 以登录用户的uid和登录票据(ppu)建连
     */
    public void login(long uid, String token) {
        ImConnection.Holder.getInstance().login(uid, token);
    }

    public void logout() {
        ImConnection.Holder.getInstance().logout();
    }

    /**
     * 未连接时立即重连（如点击断联提示条）
     */
    public void reconnect() {
        if (!isConnected()) {
            ImConnection.Holder.getInstance().reconnect("userReconnect");
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onFrame(JsonObject frame) {
    }

    @Override
    public void onStateChanged(boolean valid) {
        mainHandler.post(() -> {
            for (Listener listener : listeners) {
                listener.onConnectionChanged(valid);
            }
        });
    }
}
