/*
 * OkHttp interceptor that resends the same request while the server answers with a 5xx status, and
 * returns the last response it received.
 */
package app.network.cookie;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RetryInterceptor(int maxRetry) {
    }

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{chain}, this, changeQuickRedirect, false, 6358, new Class[]{Chain.class}, Response.class);
        if (proxyResult.isSupported) {
            return (Response) proxyResult.result;
        }

        Request request = chain.request();
        Response response = chain.proceed(request);
        // retry++ < 2 compares before it increments, so there are at most two resends: 503, 503,
        // 503 makes three attempts and returns the third 503, while 503 then 200 stops after two
        // attempts.
        int retry = 0;
        // 服务端 5xx 时最多重试两次
        while ((response.code() >= 500 && response.code() <= 599) && (retry++ < 2)) {
            // The discarded response is closed to release its connection, because OkHttp requires
            // that before the chain can proceed again.
            response.close();
            response = chain.proceed(request);
        }
        return response;
    }
}
