/*
 * Turns a result object into a JSON response for its request and dispatches it. Non-null data is
 * encoded with the shared Gson. Null data is sent as code 0 with null data. If encoding throws, a
 * response with code 3 and the exception message is dispatched instead and the failure is logged.
 * The inspector calls bracket the body, including the early patch return.
 */
package api.router.invoke;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;

import api.router.ApiDispatcher;
import api.router.util.JsonUtils;
import app.util.LogUtil;

/**
 * @Description api 结果回调任务
 */
@NBSInstrumented()
public class ApiResultTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ApiRequest request;
    public final Object data;
    /**
     * transient keeps the inspector out of Java serialization. Each task gets its own inspector in
     * the constructor.
     */
    public transient NBSRunnableInspect inspector;

    public ApiResultTask(ApiRequest request, Object data) {
        this.request = request;
        this.data = data;
        this.inspector = new NBSRunnableInspect();
    }
    @Override
    public void run() {
        NBSRunnableInspect inspector = this.inspector;
        if (inspector != null) {
            inspector.preRunMethod();
        }
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9811, new Class[0], Void.TYPE).isSupported) {
            NBSRunnableInspect inspector2 = this.inspector;
            if (inspector2 != null) {
                inspector2.sufRunMethod();
            }
            return;
        }
        try {
            String resultJson = null;
            // Skipping Gson for null keeps response.data null, where Gson would produce the text
            // null.
            if (data != null) {
                resultJson = JsonUtils.gson.toJson(data);
            }
            ApiDispatcher dispatcher = ApiDispatcher.getInstance();
            ApiResponse response = ApiResponse.create();
            response.request = request;
            response.code = 0;
            response.message = null;
            response.data = resultJson;
            dispatcher.dispatch(response);
        } catch (Exception e) {
            ApiDispatcher dispatcher = ApiDispatcher.getInstance();
            ApiResponse response = ApiResponse.create();
            response.request = request;
            response.code = 3;
            response.message = "api result encode error, message:" + e.getMessage();
            response.data = null;
            dispatcher.dispatch(response);
            LogUtil.logError("API ROUTER: api result encode error, actionId:" + request.toUrl(), e);
        }
        NBSRunnableInspect inspector3 = this.inspector;
        if (inspector3 != null) {
            inspector3.sufRunMethod();
        }
    }
}
