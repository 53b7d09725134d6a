package app.network.okhttp;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.huntersopentandard.common.util.SignUtil;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.init.NetworkInitializer;
import app.network.cookie.RetryInitializer;
import app.network.init.InterceptorInitializer;
import app.network.init.config.InitializerConfig;
import app.network.init.timeout.TimeoutInitializer;
import app.network.okhttp.init.tls.SslInitializer;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Builds and keeps the app's default OkHttpClient: every initializer of the config runs on the
 * builder, then requests are signed and, when the server setting is given, sent to that server.
 */
public class OkHttpManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * System property naming the server that takes every request instead of the hosts written in
     * the code, as scheme://host:port, for example "http://127.0.0.1:8089". Unset, the written
     * hosts are used.
     */
    public static final String SERVER_PROPERTY = "hunter.server";

    private static OkHttpClient defaultClient;

    public static synchronized OkHttpClient getDefaultClient() {
        if (defaultClient == null) {
            InitializerConfig.InitializerConfigBuilder configBuilder = new InitializerConfig.InitializerConfigBuilder();
            configBuilder.enabled = true;
            configBuilder.initializers = new ArrayList<>();
            configBuilder.initializers.add(new TimeoutInitializer());
            configBuilder.initializers.add(new SslInitializer());
            configBuilder.initializers.add(new RetryInitializer());
            configBuilder.initializers.add(new InterceptorInitializer());
            configBuilder.initializers.add(NetworkInitializer.Companion.getINSTANCE());
            defaultClient = createClient(new InitializerConfig(configBuilder));
        }
        return defaultClient;
    }

    public static OkHttpClient createClient(@NonNull InitializerConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (config.enabled && config.initializers != null) {
            for (IInitNetwork initializer : config.initializers) {
                initializer.init(builder);
            }
        }
        // Added last, so the header interceptors still see the hosts written in the code.
        builder.addInterceptor(new SignInterceptor());
        builder.addInterceptor(new ServerInterceptor());
        return builder.build();
    }

    /**
     * Adds the time (zzReqT) and the sign of all parameters (zzReqSign) to a form body, or to the
     * query of a request without a body.
     */
    public static class SignInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            String time = String.valueOf(System.currentTimeMillis());
            if (request.body() instanceof FormBody) {
                FormBody body = (FormBody) request.body();
                Map<String, String> params = new HashMap<>();
                FormBody.Builder signed = new FormBody.Builder();
                for (int i = 0; i < body.size(); i++) {
                    params.put(body.name(i), body.value(i));
                    signed.add(body.name(i), body.value(i));
                }
                params.put(SignUtil.SING_KEY_TIME, time);
                Pair<String, String> sign = SignUtil.getSign(params);
                signed.add(SignUtil.SING_KEY_TIME, time).add(SignUtil.SING_KEY_SIGN, sign.first);
                request = request.newBuilder().method(request.method(), signed.build()).build();
            } else if (request.body() == null) {
                HttpUrl url = request.url();
                Map<String, String> params = new HashMap<>();
                for (String name : url.queryParameterNames()) {
                    params.put(name, url.queryParameter(name));
                }
                params.put(SignUtil.SING_KEY_TIME, time);
                Pair<String, String> sign = SignUtil.getSign(params);
                request = request.newBuilder().url(url.newBuilder()
                        .addQueryParameter(SignUtil.SING_KEY_TIME, time)
                        .addQueryParameter(SignUtil.SING_KEY_SIGN, sign.first).build()).build();
            }
            return chain.proceed(request);
        }
    }

    /**
     * Sends the request to the server named by {@link #SERVER_PROPERTY}, keeping its path and
     * query. Does nothing while the property is unset.
     */
    public static class ServerInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            Request request = chain.request();
            String server = System.getProperty(SERVER_PROPERTY);
            HttpUrl target = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
            if (target != null) {
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
