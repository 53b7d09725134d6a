/*
 * Chooses the reporter implementation through two Robust checks. A static redirect can supply the
 * reporter outright, and an instance-level redirect decides whether reporting is disabled. Without
 * either redirect, each call produces a new NoopReporter.
 */
package app.dialog.report;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.JvmStatic;

public final class ReporterFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static ReporterConfig config = new ReporterConfig(null);

    public static final ReporterFactory INSTANCE = new ReporterFactory();

    @JvmStatic
    public static ChainedReporter createReporter() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 7450, new Class[0],
                ChainedReporter.class);
        if (result.isSupported) {
            return (ChainedReporter) result.result;
        }
        ReporterFactory instance = INSTANCE;
        PatchProxyResult disabledResult = PatchProxy.proxy(new Object[0], instance, changeQuickRedirect, false, 7451,
                new Class[0], boolean.class);
        // 未打补丁时始终返回空实现
        if (disabledResult.isSupported ? ((Boolean) disabledResult.result).booleanValue() : true) {
            return new NoopReporter();
        }
        // Reached only when the instance redirect is supported and yields false, for example
        // Boolean.FALSE, which gives a new FallbackReporter.
        return new FallbackReporter();
    }
}
