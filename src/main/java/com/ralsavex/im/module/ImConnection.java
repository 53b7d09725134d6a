package com.ralsavex.im.module;

import com.dortefen.lib.log.core.api.Logger;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralsavex.im.module.interf.SocketConnector;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 长连接：与IM服务的一条TCP连接。
 * 帧格式：4字节大端长度 + UTF-8 json，json的cmd字段为指令（login / send / ack / msg / history）。
 * 建连后先发login帧，服务应答code为0即连接有效；断开后交给重连策略重连。
 * 建连与写入都在连接线程上进行，收到的帧在读线程上分发给监听者。
 */
public class ImConnection implements SocketConnector {

    /**
     * 连接的监听者
     */
    public interface Listener {
        /** 收到一帧（读线程） */
        void onFrame(JsonObject frame);

        /** 连接有效状态变化 */
        void onStateChanged(boolean valid);
    }

    private static final int TIMEOUT = 10 * 1000;
    private static final int MAX_FRAME = 4 * 1024 * 1024;

    private volatile boolean netAvailable = true;
    private volatile boolean connected;
    private volatile long uid;
    private volatile String token;
    private Socket socket;
    private DataOutputStream out;
    private ReconnectStrategyImpl strategy;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "im-connection");
        t.setDaemon(true);
        return t;
    });

    /**
     * 连接已建立且网络可用时连接有效
     */
    public boolean isValid() {
        return connected && netAvailable;
    }

    /**
     * 网络不可用时断开连接，不重连（由重连策略在网络恢复时重连）
     */
    public void setNetAvailable(boolean netAvailable) {
        this.netAvailable = netAvailable;
        if (!netAvailable) {
            drop();
        }
    }

    /** 登录用户uid，未登录为0 */
    public long getUid() {
        return uid;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /**
     * 以uid和登录票据登录：断开旧连接，立即建连
     */
    public void login(long uid, String token) {
        this.uid = uid;
        this.token = token;
        drop();
        strategy().resetConnector(this);
        connect(-1, "login");
    }

    /**
     * 登出：停止重连并断开
     */
    public void logout() {
        uid = 0;
        token = null;
        strategy().stop();
        drop();
    }

    /**
     * 重置重连计数后按策略重连
     */
    public void reconnect(String arg) {
        strategy().resetConnector(this);
        strategy().reconnect(arg);
    }

    @Override
    public boolean connect(long delay, String arg) {
        if (uid <= 0 || ImConfig.getInstance().getServerAddress() == null) {
            ImTrace.trace("socket", "connectSkip", "arg", arg);
            return false;
        }
        ImTrace.trace("socket", "connect", "delay", String.valueOf(delay), "arg", arg);
        executor.schedule(this::open, Math.max(delay, 0), TimeUnit.MILLISECONDS);
        return true;
    }

    /**
     * 连接有效时把一帧交给连接线程写出
     *
     * @return 连接无效时false；写出失败会断开连接
     */
    public boolean send(JsonObject frame) {
        if (!isValid()) {
            return false;
        }
        executor.execute(() -> {
            Socket s;
            DataOutputStream o;
            synchronized (this) {
                s = socket;
                o = out;
            }
            if (o == null) {
                return;
            }
            try {
                write(o, frame);
            } catch (IOException e) {
                Logger.log("sockettiaoshi write failed " + e);
                close(s);
            }
        });
        return true;
    }

    private synchronized ReconnectStrategyImpl strategy() {
        if (strategy == null) {
            strategy = new ReconnectStrategyImpl();
        }
        return strategy;
    }

    private void open() {
        long loginUid = uid;
        String address = ImConfig.getInstance().getServerAddress();
        if (connected || loginUid <= 0 || address == null) {
            return;
        }
        Socket s = new Socket();
        DataInputStream in;
        try {
            int colon = address.lastIndexOf(':');
            s.connect(new InetSocketAddress(address.substring(0, colon), Integer.parseInt(address.substring(colon + 1))), TIMEOUT);
            s.setSoTimeout(TIMEOUT);
            DataOutputStream o = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
            in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
            JsonObject login = new JsonObject();
            login.addProperty("cmd", "login");
            login.addProperty("uid", loginUid);
            login.addProperty("token", token);
            write(o, login);
            JsonObject answer = read(in);
            if (answer == null || !answer.has("code")) {
                throw new IOException("no login answer");
            }
            if (answer.get("code").getAsInt() != 0) {
                // 登录被拒绝：票据无效，重连也无用
                ImTrace.trace("socket", "loginRefused", "answer", answer.toString());
                close(s);
                return;
            }
            s.setSoTimeout(0);
            synchronized (this) {
                if (uid != loginUid) {
                    throw new IOException("user changed");
                }
                socket = s;
                out = o;
                netAvailable = true;
                connected = true;
            }
        } catch (IOException | RuntimeException e) {
            Logger.log("sockettiaoshi connect failed " + e);
            ImTrace.trace("socket", "connectFail", "reason", String.valueOf(e));
            close(s);
            strategy().reconnect("connectFail");
            return;
        }
        ImTrace.trace("socket", "loginSuccess", "uid", String.valueOf(loginUid));
        strategy().onNetSuccess();
        notifyState(true);
        Thread reader = new Thread(() -> readLoop(s, in), "im-reader");
        reader.setDaemon(true);
        reader.start();
    }

    private void readLoop(Socket s, DataInputStream in) {
        try {
            JsonObject frame;
            while ((frame = read(in)) != null) {
                for (Listener listener : listeners) {
                    try {
                        listener.onFrame(frame);
                    } catch (RuntimeException e) {
                        Logger.log("sockettiaoshi frame handling failed " + e);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Logger.log("sockettiaoshi read ended " + e);
        }
        boolean current;
        synchronized (this) {
            current = socket == s;
            if (current) {
                socket = null;
                out = null;
                connected = false;
            }
        }
        close(s);
        if (current) {
            ImTrace.trace("socket", "closed");
            notifyState(false);
            strategy().reconnect("socketClosed");
        }
    }

    /**
     * 断开当前连接，不重连
     */
    private void drop() {
        Socket s;
        boolean was;
        synchronized (this) {
            s = socket;
            was = connected;
            socket = null;
            out = null;
            connected = false;
        }
        close(s);
        if (was) {
            notifyState(false);
        }
    }

    private void notifyState(boolean valid) {
        for (Listener listener : listeners) {
            listener.onStateChanged(valid);
        }
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void write(DataOutputStream o, JsonObject frame) throws IOException {
        byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
        synchronized (o) {
            o.writeInt(bytes.length);
            o.write(bytes);
            o.flush();
        }
    }

    /**
     * @return 对端关闭时null
     */
    private static JsonObject read(DataInputStream in) throws IOException {
        int length;
        try {
            length = in.readInt();
        } catch (EOFException e) {
            return null;
        }
        if (length < 0 || length > MAX_FRAME) {
            throw new IOException("bad frame length " + length);
        }
        byte[] bytes = new byte[length];
        in.readFully(bytes);
        return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    public static class Holder {
        private static final ImConnection INSTANCE = new ImConnection();

        public static ImConnection getInstance() {
            return INSTANCE;
        }
    }
}
