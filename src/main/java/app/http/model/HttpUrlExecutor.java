/*
 * Sends an HttpRequest over HttpURLConnection and wraps the reply as an Apache HttpResponse. send
 * rewrites scheme, host and port when the server property is set, copies the request headers, then
 * configureRequest writes the body (a multipart entity built from params and files, or the
 * request's own entity) before the status is read. entityFromConnection exposes the reply stream
 * without reading it. Each method first calls PatchProxy.proxy and returns its result when that
 * reports isSupported.
 */
package app.http.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.logging2.AppLogger;
import app.network.okhttp.OkHttpManager;
import okhttp3.HttpUrl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

@NBSInstrumented
public class HttpUrlExecutor {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static HttpResponse send(HttpRequest<?> request) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{request}, null, changeQuickRedirect, true, 6203, new Class[]{HttpRequest.class}, HttpResponse.class);
        if (proxyResult.isSupported) {
            return (HttpResponse) proxyResult.result;
        }
        String urlStr = request.url;
        // As OkHttpManager.ServerInterceptor does: the server named by hunter.server, when set,
        // takes the request with its path and query.
        HttpUrl written = HttpUrl.parse(urlStr);
        // String.valueOf turns an unset property into the text "null", which HttpUrl.parse
        // rejects, so with no property or an unparsable request URL the URL stays as written.
        HttpUrl server = HttpUrl.parse(String.valueOf(System.getProperty(OkHttpManager.SERVER_PROPERTY)));
        if (written != null && server != null) {
            // Only scheme, host and port come from the server; HttpUrl reports the scheme's
            // default port when none is given, so an https server without a port yields 443.
            urlStr = written.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build().toString();
        }
        // addRequestProperty appends rather than replaces, so a header also added later, such as
        // Content-Type, is kept alongside the later value.
        HashMap headers = new HashMap();
        if (request.headers != null) {
            headers.putAll(request.headers);
        }
        URL url = new URL(urlStr);
        HttpURLConnection connection = createConnection(url, request);
        Iterator it = headers.keySet().iterator();
        while (it.hasNext()) {
            String header = (String) it.next();
            connection.addRequestProperty(header, (String) headers.get(header));
        }
        // Must follow the header loop: writing the body opens the connection, after which request
        // properties can no longer be changed.
        configureRequest(connection, request);
        ProtocolVersion protocolVersion = new ProtocolVersion("HTTP", 1, 1);
        // getResponseCode returns -1 when the reply is not valid HTTP, so no status line can be
        // built.
        if (connection.getResponseCode() == -1) {
            throw new IOException("Could not retrieve response code from HttpUrlConnection.");
        }
        BasicStatusLine responseStatus = new BasicStatusLine(protocolVersion, connection.getResponseCode(), connection.getResponseMessage());
        BasicHttpResponse response = new BasicHttpResponse(responseStatus);
        // The entity holds the live connection stream; the caller reads and releases it, as
        // HttpUtils.readEntity does.
        response.setEntity(entityFromConnection(connection));
        return response;
    }

    private static HttpURLConnection createConnection(URL url, HttpRequest<?> request) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, request}, null, changeQuickRedirect, true, 6206, new Class[]{URL.class, HttpRequest.class}, HttpURLConnection.class);
        if (proxy.isSupported) {
            return (HttpURLConnection) proxy.result;
        }
        HttpURLConnection connection = openConnection(url);
        // Connect and read each wait at most 30000 ms, so a silent server fails with a timeout
        // after 30 seconds.
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        connection.setUseCaches(false);
        connection.setDoInput(true);
        return connection;
    }

    private static HttpURLConnection openConnection(URL url) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 6205, new Class[]{URL.class}, HttpURLConnection.class);
        if (proxy.isSupported) {
            return (HttpURLConnection) proxy.result;
        }
        // The connection returned by NBSInstrumentation.openConnection is the one used from here
        // on.
        return (HttpURLConnection) NBSInstrumentation.openConnection(url.openConnection());
    }

    private static void configureRequest(HttpURLConnection connection, HttpRequest<?> request) throws IOException {
        if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 6207, new Class[]{HttpURLConnection.class, HttpRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every request goes out as POST, whether or not it has a body.
        connection.setRequestMethod("POST");
        setConnectionParametersForPost(connection, request);
    }

    private static void setConnectionParametersForPost(HttpURLConnection connection, HttpRequest<?> request) throws IOException {
        if (PatchProxy.proxy(new Object[]{connection, request}, null, changeQuickRedirect, true, 6208, new Class[]{HttpURLConnection.class, HttpRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        // Build a multipart entity from the request's params and files when it is a multipart request
        if (!PatchProxy.proxy(new Object[0], request, HttpRequest.changeQuickRedirect, false, 6229, new Class[0], Void.TYPE).isSupported
                && request.hasFiles) {
            // Text params go in first, each as a UTF-8 text/plain part, then every file part, so
            // fields precede files in the body; a param with a null value is skipped, and an
            // encoding error only logs and drops that param.
            MultipartFormEntity multipartEntity = new MultipartFormEntity();
            Map<String, String> params = request.params;
            if (params != null && !params.isEmpty()) {
                Charset charset = Charset.forName("utf-8");
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    if (entry.getValue() != null) {
                        try {
                            multipartEntity.addPart(new StringPart(entry.getKey(), entry.getValue(), "text/plain", charset));
                        } catch (UnsupportedEncodingException e) {
                            AppLogger.error(e, "Request", "createMultipartIfNeed UnsupportedEncodingException");
                        }
                    }
                }
            }
            List<FilePart> files = request.fileParts;
            if (files != null && !files.isEmpty()) {
                for (FilePart filePart : files) {
                    multipartEntity.addPart(filePart);
                }
            }
            // The built multipart entity replaces request.entity, so the code below sends it like
            // any other entity.
            request.entity = multipartEntity;
        }
        HttpEntity entity = request.entity;
        // Without an entity no body is written and output is never enabled.
        if (entity == null) {
            return;
        }
        // Output must be enabled before getOutputStream, which otherwise throws.
        connection.setDoOutput(true);
        connection.addRequestProperty("Content-Type", request.getContentType());
        OutputStream out = null;
        try {
            out = connection.getOutputStream();
            entity.writeTo(out);
            out.flush();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    private static HttpEntity entityFromConnection(HttpURLConnection connection) throws IOException {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{connection}, null, changeQuickRedirect, true, 6204, new Class[]{HttpURLConnection.class}, HttpEntity.class);
        if (proxy.isSupported) {
            return (HttpEntity) proxy.result;
        }
        BasicHttpEntity entity = new BasicHttpEntity();
        InputStream inputStream = null;
        try {
            // getInputStream throws for error statuses such as 404, so the error stream is used
            // instead; it can be null when the server sent no body.
            inputStream = connection.getInputStream();
        } catch (IOException ioe) {
            inputStream = connection.getErrorStream();
        } catch (NullPointerException e) {
            // Turning NullPointerException into IOException lets HttpUtils handle it in its
            // IOException branch.
            throw new IOException("getInputStream error");
        }
        entity.setContent(inputStream);
        // getContentLength returns -1 when the length is unknown, and that value is stored as is.
        entity.setContentLength((long) connection.getContentLength());
        entity.setContentEncoding(connection.getContentEncoding());
        entity.setContentType(connection.getContentType());
        return entity;
    }

}
