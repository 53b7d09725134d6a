package api.router;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import api.router.annotation.ApiAction;
import api.router.annotation.ApiController;
import api.router.invoke.ApiMethod;
import api.router.invoke.ApiRequest;
import api.router.invoke.ApiResponse;
import api.router.registry.ApiRegistry;
import api.router.util.ApiExecutor;
import api.router.util.JsonUtils;
import api.router.util.RouteUrls;
import app.util.LogUtil;

/**
 * @Description API 分发器：注册 API 实例，按请求调用 API，把结果交给请求的回调
 */
@Deprecated
public class ApiDispatcher {
    public static volatile ApiDispatcher instance;

    public static ApiDispatcher getInstance() {
        if (instance == null) {
            synchronized (ApiDispatcher.class) {
                if (instance == null) {
                    instance = new ApiDispatcher();
                }
            }
        }
        return instance;
    }

    public ApiRequest newRequest() {
        return new ApiRequest();
    }

    /**
     * Adds every public @ApiAction method of the target to ApiRegistry under
     * module/controller/action, module and controller taken from the class's @ApiController.
     */
    public void register(Object target) {
        for (ApiMethod apiMethod : apiMethodsOf(target)) {
            ApiRegistry.getInstance().addApi(actionIdOf(apiMethod), apiMethod);
        }
    }

    public void unregister(Object target) {
        for (ApiMethod apiMethod : apiMethodsOf(target)) {
            ApiRegistry.getInstance().removeApi(actionIdOf(apiMethod), apiMethod);
        }
    }

    /**
     * Invokes every method registered for the request's action id, each on its own thread choice.
     */
    public void call(ApiRequest request) {
        if (!ApiRequest.isValid(request)) {
            return;
        }
        List<ApiMethod> methods = ApiRegistry.getInstance().getApis(request.toUrl());
        if (methods == null || methods.isEmpty()) {
            LogUtil.logFormat(30, "API ROUTER: no api found, actionId:%s", request.toUrl());
            return;
        }
        for (ApiMethod apiMethod : new ArrayList<>(methods)) {
            apiMethod.invoke(request);
        }
    }

    /**
     * Decodes the response's JSON data to the callback's result type and answers the request's
     * callback on the main thread. Requests without a callback get nothing.
     */
    @SuppressWarnings("unchecked")
    public void dispatch(ApiResponse response) {
        if (response == null || response.request == null || response.request.callback == null) {
            return;
        }
        final ApiCallback callback = response.request.callback;
        int code = response.code;
        Object result = null;
        try {
            if (response.data != null) {
                result = JsonUtils.gson.fromJson(response.data, callback.resultType);
            }
        } catch (Exception e) {
            code = 3;
            LogUtil.logError("API ROUTER: api result decode error, actionId:" + response.request.toUrl(), e);
        }
        final int reqCode = code;
        final Object data = result;
        ApiExecutor.getInstance().runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onResult(reqCode, data);
            }
        });
    }

    private static String actionIdOf(ApiMethod apiMethod) {
        ApiController controller = apiMethod.target.getClass().getAnnotation(ApiController.class);
        ApiAction action = apiMethod.method.getAnnotation(ApiAction.class);
        return RouteUrls.buildUrl(controller.module(), controller.controller(), action.action());
    }

    private static List<ApiMethod> apiMethodsOf(Object target) {
        List<ApiMethod> apiMethods = new ArrayList<>();
        if (target == null) {
            return apiMethods;
        }
        if (target.getClass().getAnnotation(ApiController.class) == null) {
            LogUtil.logFormat(30, "API ROUTER: no @ApiController on %s", target.getClass().getName());
            return apiMethods;
        }
        for (Method method : target.getClass().getMethods()) {
            ApiAction action = method.getAnnotation(ApiAction.class);
            if (action == null) {
                continue;
            }
            ApiMethod apiMethod = new ApiMethod();
            apiMethod.target = target;
            apiMethod.method = method;
            apiMethod.async = action.workThread();
            apiMethods.add(apiMethod);
        }
        return apiMethods;
    }
}
