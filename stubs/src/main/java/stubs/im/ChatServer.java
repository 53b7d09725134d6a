// Stand-in for the chat (IM) server the app's long connection (com.ralsavex.im.module.ImConnection)
// talks to, which cannot be had. A small TCP server on 127.0.0.1 with a free port, speaking the
// client's framing: each frame is a 4-byte big-endian length and UTF-8 JSON with a "cmd".
//   login   {uid, token}                 -> {cmd:login, code, uid, time}, then every message kept
//                                           for the user and not yet delivered, as msg frames
//   send    {to, clientId, msg}          -> keeps the message, {cmd:ack, clientId, serverId, time, code}
//                                           to the sender, {cmd:msg, from, to, serverId, time, msg}
//                                           to the other party when online (else at its next login)
//   history {seq, with, before, count}   -> {cmd:history, seq, with, msgs:[{from, to, serverId, time, msg}]}
// start() sets the system property hunter.im.server, which ImConfig reads for the client's address.
package stubs.im;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public final class ChatServer {

    /** The property ImConfig reads. */
    public static final String SERVER_PROPERTY = "hunter.im.server";

    /** One message of a conversation. */
    public static final class Message {
        public final long from;
        public final long to;
        public final long serverId;
        public final long time;
        public final JSONObject msg;
        volatile boolean delivered;

        Message(long from, long to, long serverId, long time, JSONObject msg) {
            this.from = from;
            this.to = to;
            this.serverId = serverId;
            this.time = time;
            this.msg = msg;
        }

        JSONObject toJson() throws JSONException {
            return new JSONObject().put("from", from).put("to", to).put("serverId", serverId).put("time", time).put("msg", msg);
        }
    }

    private static ChatServer running;

    /** Every message sent, in order. */
    public final List<Message> messages = new CopyOnWriteArrayList<>();
    /** The logged-in users, by uid. */
    private final Map<Long, Client> online = new ConcurrentHashMap<>();
    /** Every open connection, logged in or not. */
    private final Set<Client> connections = ConcurrentHashMap.newKeySet();
    private final AtomicLong serverIds = new AtomicLong(1000);
    private final ServerSocket serverSocket;

    private ChatServer() throws IOException {
        serverSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(this::accept, "chat-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts the server once per process (again after stop()) and points the app at it. */
    public static synchronized ChatServer start() throws IOException {
        if (running == null) {
            running = new ChatServer();
        }
        System.setProperty(SERVER_PROPERTY, "127.0.0.1:" + running.serverSocket.getLocalPort());
        return running;
    }

    /** Closes the port and every connection, as a server that went down. */
    public void stop() throws IOException {
        synchronized (ChatServer.class) {
            if (running == this) {
                running = null;
            }
        }
        serverSocket.close();
        for (Client client : connections) {
            client.close();
        }
    }

    public boolean isOnline(long uid) {
        return online.containsKey(uid);
    }

    private void accept() {
        while (!serverSocket.isClosed()) {
            try {
                Client client = new Client(serverSocket.accept());
                connections.add(client);
                if (serverSocket.isClosed()) {
                    client.close();
                }
                Thread t = new Thread(client::serve, "chat-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private final class Client {
        final Socket socket;
        final DataInputStream in;
        final DataOutputStream out;
        long uid;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
        }

        void serve() {
            try {
                JSONObject login = read();
                if (login == null || !"login".equals(login.optString("cmd")) || login.optLong("uid") <= 0) {
                    write(new JSONObject().put("cmd", "login").put("code", 1).put("msg", "login first with a uid"));
                    return;
                }
                uid = login.getLong("uid");
                Client previous = online.put(uid, this);
                if (previous != null) {
                    previous.close();
                }
                write(new JSONObject().put("cmd", "login").put("code", 0).put("uid", uid).put("time", System.currentTimeMillis()));
                for (Message m : messages) {
                    if (m.to == uid && !m.delivered) {
                        deliver(this, m);
                    }
                }
                JSONObject frame;
                while ((frame = read()) != null) {
                    switch (frame.optString("cmd")) {
                        case "send":
                            send(frame);
                            break;
                        case "history":
                            history(frame);
                            break;
                        default:
                            break;
                    }
                }
            } catch (IOException | JSONException e) {
                // the connection ends
            } finally {
                online.remove(uid, this);
                connections.remove(this);
                close();
            }
        }

        private void send(JSONObject frame) throws IOException, JSONException {
            long to = frame.getLong("to");
            Message m = new Message(uid, to, serverIds.incrementAndGet(), System.currentTimeMillis(), frame.getJSONObject("msg"));
            messages.add(m);
            write(new JSONObject().put("cmd", "ack").put("code", 0).put("clientId", frame.getLong("clientId"))
                    .put("serverId", m.serverId).put("time", m.time));
            Client other = online.get(to);
            if (other != null) {
                deliver(other, m);
            }
        }

        private void history(JSONObject frame) throws IOException, JSONException {
            long with = frame.getLong("with");
            long before = frame.optLong("before");
            int count = frame.optInt("count", 20);
            List<Message> conversation = new ArrayList<>();
            for (Message m : messages) {
                boolean between = (m.from == uid && m.to == with) || (m.from == with && m.to == uid);
                if (between && (before <= 0 || m.time < before)) {
                    conversation.add(m);
                }
            }
            JSONArray msgs = new JSONArray();
            for (Message m : conversation.subList(Math.max(0, conversation.size() - count), conversation.size())) {
                msgs.put(m.toJson());
            }
            write(new JSONObject().put("cmd", "history").put("seq", frame.getInt("seq")).put("with", with).put("msgs", msgs));
        }

        private void deliver(Client to, Message m) {
            try {
                to.write(m.toJson().put("cmd", "msg"));
                m.delivered = true;
            } catch (IOException | JSONException e) {
                to.close();
            }
        }

        JSONObject read() throws IOException, JSONException {
            int length;
            try {
                length = in.readInt();
            } catch (EOFException e) {
                return null;
            }
            byte[] bytes = new byte[length];
            in.readFully(bytes);
            return new JSONObject(new String(bytes, StandardCharsets.UTF_8));
        }

        void write(JSONObject frame) throws IOException {
            byte[] bytes = frame.toString().getBytes(StandardCharsets.UTF_8);
            synchronized (out) {
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
