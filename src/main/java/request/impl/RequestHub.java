/*
 * Holds the state of one request: a URL, lazily created string parameters and, as a ChildTask, a
 * link to a parent task. create builds a hub, addParam fills params, and resolve finds the
 * ApiService for an Api interface and binds it to this hub, which sets url from that service's
 * getPath. The returned service's execute then dispatches the hub.
 */
package request.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import request.core.Api;
import request.core.ApiService;
import request.core.ChildTask;
import request.registry.ProviderRegistry;
import app.text.StringUtils;

import java.util.HashMap;

/**
 * 请求集散点
 */

public class RequestHub extends ChildTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HashMap<String, String> params;
    /**
     * The request's URL, set from ApiService.getPath when the request is bound.
     */
    public String url;

    public static RequestHub create() {
        Object proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 9655, new Class[0], RequestHub.class);
        return ((PatchProxyResult)proxyResult).isSupported ? (RequestHub)((PatchProxyResult)proxyResult).result : new RequestHub();
    }

    @Override
    public void onCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9648, new Class[0], Void.TYPE).isSupported) {
            super.onCancel();
            this.removeChild(this);
        }
    }

    public RequestHub addParam(String key, String value) {
        Object proxyResult = PatchProxy.proxy(new Object[]{key, value},
                this, changeQuickRedirect, false, 9643, new Class[]{String.class, String.class},
                RequestHub.class);
        if (((PatchProxyResult)proxyResult).isSupported) {
            return (RequestHub)((PatchProxyResult)proxyResult).result;
        } else {
            // params stays null until the first addParam; a repeated key replaces its value, e.g.
            // adding ("page","1") then ("page","2") leaves page=2.
            if (this.params == null) {
                this.params = new HashMap();
            }

            this.params.put(key, value);
            return this;
        }
    }

    /**
     * Lookup order is a patch result, then the class itself when ProviderRegistry has no entry for
     * it, then the registered provider class; each candidate is built with its no-argument
     * constructor and bound to this hub.
     */
    public <T extends Api> T resolve(Class<T> apiClass){
        Object proxyResult = PatchProxy.proxy(new Object[]{apiClass}, this, changeQuickRedirect,
                false, 9645, new Class[]{Class.class}, Api.class);

        if (((PatchProxyResult)proxyResult).isSupported) {
            return (T)((PatchProxyResult)proxyResult).result;
        } else {
            ChangeQuickRedirect registryRedirect = ProviderRegistry.changeQuickRedirect;
            // 获得 Provider
            PatchProxyResult registryResult = PatchProxy.proxy(new Object[]{apiClass, this}, null,
                    ProviderRegistry.changeQuickRedirect, true, 9635, new Class[]{Class.class, RequestHub.class},
                    Api.class);
            if (!registryResult.isSupported) {
                if (ProviderRegistry.providers.get(apiClass) == null) {
                    try {
                        // Works only when apiClass is a concrete ApiService with an accessible
                        // no-argument constructor; for an interface newInstance throws
                        // InstantiationException, which is printed and the lookup continues. A
                        // concrete class that is not an ApiService throws ClassCastException,
                        // which is not caught.
                        return (T) ((ApiService) apiClass.newInstance()).bind(this);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                if (ProviderRegistry.providers.get(apiClass) != null) {
                    try {
                        return (T) ProviderRegistry.providers.get(apiClass).newInstance().bind(this);
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }
                // Reached when no provider is registered and apiClass could not be built, or when
                // the registered provider could not be built; the message ends with the class
                // name.
                throw new IllegalStateException(StringUtils.newBuilderWithString("没有找到解口的实现类，是否添加了注解?")
                        .append(apiClass.getName()).toString());
            }
            return (T) registryResult.result;
        }
    }



}
