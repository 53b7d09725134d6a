/*
 * Holds one lazily built OkHttpClient shared by uploads, and builds HTTP Range header values.
 * getClient is synchronized, so concurrent first callers build the client once, and later calls
 * return the cached instance.
 */
package app.upload.http;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Http 请求客户端(单例实现)
 *
 */
@NBSInstrumented
public class HttpClientHelper {

    /**
     * 获取 OkHttpClient 实例
     */
    public static synchronized OkHttpClient getClient() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 5979, new Class[0], OkHttpClient.class);
        if (result.isSupported) {
            return (OkHttpClient) result.result;
        }
        // On the first call only, this starts from the instrumented base client's builder and sets
        // a 10 s connect timeout and 30 s read and write timeouts, then restricts the client to
        // HTTP/1.1.
        if (client == null) {
            OkHttpClient.Builder newBuilder = NBSOkHttp3Instrumentation.init().newBuilder();
            TimeUnit timeUnit = TimeUnit.SECONDS;
            OkHttpClient.Builder writeTimeout = newBuilder.connectTimeout(10, timeUnit).readTimeout(30, timeUnit).writeTimeout(30, timeUnit);
            // If either setting throws, the error is printed and the client is still built with
            // the timeouts.
            try {
                writeTimeout.followSslRedirects(true);
                writeTimeout.protocols(Collections.singletonList(Protocol.HTTP_1_1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpClient newClient = null;
            // writeTimeout is an OkHttpClient.Builder here, so
            // NBSOkHttp3Instrumentation.builderInit produces the client.
            if (!(writeTimeout instanceof OkHttpClient.Builder)) {
                newClient = writeTimeout.build();
            } else {
                OkHttpClient.Builder builder = writeTimeout;
                newClient = NBSOkHttp3Instrumentation.builderInit(builder);
            }
            client = newClient;
        }
        return client;
    }
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first getClient call and is then reused.
     */
    public static OkHttpClient client;

    /**
     * 创建 Range 请求头
     */
    public static String buildRangeHeader(long total, long len) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Long(total), new Long(len)}, null, changeQuickRedirect, true, 5980, new Class[]{Long.TYPE, Long.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces bytes=start-end, and a second argument of 0 leaves the end open: (1024, 0)
        // gives "bytes=1024-" and (0, 499) gives "bytes=0-499".
        StringBuilder sb = new StringBuilder();
        sb.append("bytes=");
        sb.append(total);
        sb.append("-");
        sb.append(len == 0 ? "" : Long.valueOf(len));
        return sb.toString();
    }
}
