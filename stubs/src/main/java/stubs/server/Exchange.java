// Part of the backend stand-in (see HunterServer): one request as received, its form or multipart
// fields read out, and the ways a handler answers it.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Exchange {

    /** What a request carried, as kept in State.received. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> headers;
        public final Map<String, String> params;

        Request(String method, String path, Map<String, String> headers, Map<String, String> params) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.params = params;
        }

        public String header(String name) {
            return headers.get(name.toLowerCase(Locale.ROOT));
        }
    }

    /** One part of a multipart body. */
    public static final class Part {
        public final String name;
        public final String fileName;
        public final byte[] data;

        Part(String name, String fileName, byte[] data) {
            this.name = name;
            this.fileName = fileName;
            this.data = data;
        }
    }

    public final HttpExchange raw;
    public final String method;
    public final String path;
    public final byte[] body;
    /** Query and form fields, and the plain fields of a multipart body. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Part> parts = new ArrayList<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    Exchange(HttpExchange raw) throws IOException {
        this.raw = raw;
        method = raw.getRequestMethod();
        path = raw.getRequestURI().getPath();
        for (Map.Entry<String, List<String>> e : raw.getRequestHeaders().entrySet()) {
            headers.put(e.getKey().toLowerCase(Locale.ROOT), String.join(",", e.getValue()));
        }
        parseForm(raw.getRequestURI().getRawQuery());
        body = readAll(raw.getRequestBody(), Integer.parseInt(params.getOrDefault("rate", "0")));
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (type != null && type.startsWith("multipart/")) {
            parseMultipart(type.substring(type.indexOf("boundary=") + 9));
        }
    }

    public String header(String name) {
        return headers.get(name.toLowerCase(Locale.ROOT));
    }

    Request request() {
        return new Request(method, path, new LinkedHashMap<>(headers), new LinkedHashMap<>(params));
    }

    /** Answers {respCode, respData, errMsg}. */
    public void envelope(int respCode, Object respData, String errMsg) throws IOException {
        envelope("respCode", respCode, respData, errMsg);
    }

    /** The same envelope with its code under another name (the upload host says responseCode). */
    public void envelope(String codeName, int code, Object respData, String errMsg) throws IOException {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(codeName, code);
        answer.put("respData", respData);
        answer.put("errMsg", errMsg);
        raw.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(200, Json.of(answer).getBytes(StandardCharsets.UTF_8), 0);
    }

    public void status(int code) throws IOException {
        raw.sendResponseHeaders(code, -1);
    }

    /** Sends data; bytesPerSecond above 0 lets it trickle at that rate. */
    public void send(int code, byte[] data, int bytesPerSecond) throws IOException {
        raw.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        if (data.length == 0) {
            return;
        }
        try (OutputStream out = raw.getResponseBody()) {
            int step = bytesPerSecond > 0 ? Math.max(1, bytesPerSecond / 10) : data.length;
            for (int at = 0; at < data.length; at += step) {
                out.write(data, at, Math.min(step, data.length - at));
                out.flush();
                if (bytesPerSecond > 0) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        throw new IOException(e);
                    }
                }
            }
        }
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private void parseMultipart(String boundary) {
        byte[] mark = ("--" + boundary.replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, mark, 0);
        while (at >= 0) {
            int start = at + mark.length + 2;
            int next = indexOf(body, mark, start);
            if (next < 0 || start >= body.length) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attribute(head, "name");
            String fileName = attribute(head, "filename");
            if (fileName == null) {
                params.put(name, new String(data, StandardCharsets.UTF_8));
            } else {
                parts.add(new Part(name, fileName, data));
            }
            at = next;
        }
    }

    private static String attribute(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Reads the body; bytesPerSecond above 0 takes it at that rate. */
    private static byte[] readAll(InputStream in, int bytesPerSecond) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[bytesPerSecond > 0 ? Math.max(1, bytesPerSecond / 10) : 8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
            if (bytesPerSecond > 0) {
                try {
                    Thread.sleep(100L * n / buffer.length);
                } catch (InterruptedException e) {
                    throw new IOException(e);
                }
            }
        }
        return out.toByteArray();
    }
}
