/*
 * Mutable timing holder for one request, shared between ZZCallImpl and its interceptor.
 */
package app.network.call;

import com.meituan.robust.ChangeQuickRedirect;

public final class RequestTiming {
    public static ChangeQuickRedirect changeQuickRedirect;
    // 先记录请求开始时间，请求结束后换算为耗时
    public long elapsedMillis;
}
