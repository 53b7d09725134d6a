// Stand-in for the app's backend (the upload, download and API hosts the app's code names), which
// cannot be had. A small HTTP server on 127.0.0.1 with a free port: each path has its handler
// (registered in register()), all handlers share one in-memory State, and API answers use the
// envelope the app reads, {respCode, respData, errMsg}. A query parameter rate=N (bytes a second)
// slows a download or an upload down, as a slow network does. start() also sets the system property
// hunter.server, which OkHttpManager's ServerInterceptor reads to send the app's requests here.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public final class HunterServer {

    /** The property OkHttpManager.ServerInterceptor reads. */
    public static final String SERVER_PROPERTY = "hunter.server";

    /** What one path answers. Throwing IOException answers 500. */
    public interface Handler {
        void handle(Exchange exchange, State state) throws IOException;
    }

    private static HunterServer running;

    public final State state = new State();
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final HttpServer http;

    private HunterServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "hunter-server");
            t.setDaemon(true);
            return t;
        }));
        register();
        http.start();
    }

    /** The one place endpoints are registered: path prefix -> handler. */
    private void register() {
        on("/images/upload", Transfer::uploadImage);
        on("/transfer/upload/state", Transfer::uploadState);
        on("/transfer/upload/chunk", Transfer::uploadChunk);
        on("/transfer/upload/complete", Transfer::uploadComplete);
        on("/", Transfer::download);
        Login.register(this);
        Imei.register(this);
        Upgrade.register(this);
        Check.register(this);
        Tracking.register(this);
        Usb.register(this);
        Hotfix.register(this);
        Roles.register(this);
        Identity.register(this);
        MessageCenter.register(this);
        WebConfig.register(this);
        IpToken.register(this);
        QuickReply.register(this);
        Share.register(this);
        MoreDialog.register(this);
    }

    public void on(String pathPrefix, Handler handler) {
        handlers.put(pathPrefix, handler);
    }

    /** Starts the server once per process and points the app at it. */
    public static synchronized HunterServer start() throws IOException {
        if (running == null) {
            running = new HunterServer();
        }
        System.setProperty(SERVER_PROPERTY, running.url());
        return running;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    private void dispatch(HttpExchange raw) throws IOException {
        Exchange exchange = new Exchange(raw);
        try {
            state.received.add(exchange.request());
            String best = null;
            for (String prefix : handlers.keySet()) {
                if (exchange.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) {
                    best = prefix;
                }
            }
            handlers.get(best).handle(exchange, state);
        } catch (IOException | RuntimeException e) {
            if (!raw.getResponseHeaders().isEmpty() || raw.getResponseCode() > 0) {
                return;
            }
            byte[] body = String.valueOf(e).getBytes("UTF-8");
            raw.sendResponseHeaders(500, body.length);
            try (OutputStream out = raw.getResponseBody()) {
                out.write(body);
            }
        } finally {
            raw.close();
        }
    }
}
