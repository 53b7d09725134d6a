/*
 * Binds one reflected method to the object it runs on, and runs that method for an ApiRequest.
 * invoke drops requests that fail ApiRequest.isValid. It wraps the call in a Runnable, which goes
 * to ApiExecutor's worker pool when async is set and is posted to the main thread otherwise.
 * doInvoke then calls the method with the request as its only argument. If that call throws, an
 * error response is dispatched only when the request asks for error reports. equals is what
 * ApiRegistry uses to spot duplicates and to find entries to remove.
 */
package api.router.invoke;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import java.lang.reflect.Method;

import api.router.ApiDispatcher;
import api.router.util.ApiExecutor;
import app.util.LogUtil;

/**
 * @Description api方法类
 */
public class ApiMethod {
    /**
     * When PatchProxy reports a call as supported for this redirect, the method returns the
     * proxy's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * api 所属实例
     */
    public Object target;

    /**
     * api 方法实例
     */
    public Method method;

    /**
     * 是否工作在工作线程
     */
    public boolean async;

    /**
     * Returns at once and the method runs later on the chosen thread, so nothing the api method
     * throws reaches this caller.
     */
    public void invoke(final ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 9802, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!ApiRequest.isValid(request)) {
            return;
        }

        // The inspector calls bracket the run. sufRunMethod is also called on the early-return
        // path, so each preRunMethod keeps its pair.
        Runnable runner = new Runnable() {
            public static ChangeQuickRedirect changeQuickRedirect;
            public transient NBSRunnableInspect inspector = new NBSRunnableInspect();

            @Override
            public void run() {
                NBSRunnableInspect inspector = this.inspector;
                if (inspector != null) {
                    inspector.preRunMethod();
                }
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9806, new Class[0], Void.TYPE).isSupported) {
                    NBSRunnableInspect inspector2 = this.inspector;
                    if (inspector2 != null) {
                        inspector2.sufRunMethod();
                        return;
                    }
                    return;
                }
                ApiMethod.this.doInvoke(request);
                NBSRunnableInspect inspector3 = this.inspector;
                if (inspector3 != null) {
                    inspector3.sufRunMethod();
                }
            }
        };
        if (async) {
            ApiExecutor.getInstance().runOnWorker(runner);
        } else {
            ApiExecutor.getInstance().runOnMain(runner);
        }
    }

    private void doInvoke(ApiRequest request) {
        if (PatchProxy.proxy(new Object[]{request}, this, changeQuickRedirect, false, 9803, new Class[]{ApiRequest.class}, Void.TYPE).isSupported) {
            return;
        }
        LogUtil.logFormat(20, "API ROUTER: api invoke actionId=%s params=%s", request.toUrl(), request.params);
        try {
            // setAccessible lets non-public api methods be called. If the target is not of the
            // method's class, or the method does not take one ApiRequest-compatible parameter,
            // invoke throws and the catch below handles it.
            method.setAccessible(true);
            method.invoke(target, request);
        } catch (Throwable e) {
            if (request.reportError) {
                ApiDispatcher dispatcher = ApiDispatcher.getInstance();
                ApiResponse response = ApiResponse.create();
                response.request = request;
                response.code = 1;
                response.message = "api invoke method error, message:" + e.getMessage();
                response.data = null;
                dispatcher.dispatch(response);
            }
            LogUtil.logError("API ROUTER: api invoke method error, actionId:" + request.toUrl(), e);
        }
    }

    @Override
    public boolean equals(Object o) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 9804, new Class[]{Object.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!(o instanceof ApiMethod)) {
            return false;
        }
        ApiMethod that = (ApiMethod) o;
        // Targets compare by identity, so the same method bound to two distinct but equal objects
        // counts as two entries. ArrayList.contains and remove in ApiRegistry depend on this
        // check.
        if (that.target == target && that.method.equals(method) && that.async == async) {
            return true;
        }
        return false;
    }
}
