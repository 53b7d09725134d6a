/*
 * Network initializer that sets 20-second connect, read and write timeouts on an OkHttp client
 * builder.
 */
package app.network.init.timeout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.network.okhttpwrapper.init.IInitNetwork;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class TimeoutInitializer implements IInitNetwork {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void init(OkHttpClient.Builder builder) {
        if (PatchProxy.proxy(new Object[]{builder}, this, changeQuickRedirect, false, 6359, new Class[]{OkHttpClient.Builder.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each limit applies to its own phase, such as a single socket read, so a slow request can
        // take more than 20 seconds in total.
        builder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS);
    }
}
