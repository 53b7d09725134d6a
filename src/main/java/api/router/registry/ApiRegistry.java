/*
 * Keeps one process-wide map from action id to the list of ApiMethods that answer that id. addApi
 * appends a method unless an equal one is already listed, meaning the same target object, the same
 * method and the same async flag. removeApi drops one equal entry and deletes the key once its
 * list is empty. getApis returns the stored list, or null. All three ignore an empty id.
 */
package api.router.registry;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import api.router.invoke.ApiMethod;
import app.util.LogUtil;

/**
 * @Description API注册中心
 */
public class ApiRegistry {
    /**
     * volatile lets the double-checked lock in getInstance hand other threads a fully built
     * registry. The instance is created on first use.
     */
    public static volatile ApiRegistry instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    public ConcurrentHashMap<String, List<ApiMethod>> apis = new ConcurrentHashMap<>();

    public static ApiRegistry getInstance() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9814, new Class[0], ApiRegistry.class);
        if (proxy.isSupported) {

            return (ApiRegistry) proxy.result;
        } else if (instance == null) {
            synchronized (ApiRegistry.class) {
                if (instance == null) {
                    instance = new ApiRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 添加api
     */
    public final void addApi(String actionId, ApiMethod apiMethod) {
        if (PatchProxy.proxy(new Object[]{actionId, apiMethod}, this, changeQuickRedirect, false, 9816, new Class[]{String.class, ApiMethod.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(actionId)) {
            LogUtil.logFormat(20, "API ROUTER: add api method, actionId:%s", actionId);
            List<ApiMethod> methods = apis.get(actionId);
            // The first method added under an id creates that id's list.
            if (methods == null) {
                methods = new ArrayList<>();
                methods.add(apiMethod);
                apis.put(actionId, methods);
            } else if (!methods.contains(apiMethod)) {
                methods.add(apiMethod);
            }
        }
    }

    /**
     * 根据apiId，获取api集合
     */
    public List<ApiMethod> getApis(String actionId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{actionId}, this, changeQuickRedirect, false, 9815, new Class[]{String.class}, List.class);
        if (proxy.isSupported) {
            return (List) proxy.result;
        } else if (TextUtils.isEmpty(actionId)) {
            // Both an empty id and an unknown id return null rather than an empty list, so callers
            // must check for null.
            return null;
        } else {
            return apis.get(actionId);
        }
    }

    /**
     * 移除api
     */
    public final void removeApi(String actionId, ApiMethod api) {
        if (PatchProxy.proxy(new Object[]{actionId, api}, this, changeQuickRedirect, false, 9817, new Class[]{String.class, ApiMethod.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(actionId)) {
            LogUtil.logFormat(20, "API ROUTER: remove api method, actionId:%s", actionId);
            List<ApiMethod> methods = apis.get(actionId);
            if (methods != null && !methods.isEmpty()) {
                methods.remove(api);
                // Deleting the key when its list empties makes getApis return null for an id with
                // no methods left, the same answer as for an id never added.
                if (methods.isEmpty()) {
                    apis.remove(actionId);
                }
            }
        }
    }
}
