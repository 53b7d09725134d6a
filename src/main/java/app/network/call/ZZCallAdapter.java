/*
 * Retrofit call adapter that turns a service method declared as AsyncCall<T> into a ZZCallImpl.
 * Retrofit asks responseType() what to deserialize the body into, then passes its raw Call to
 * adapt(). The converter therefore produces ZZRespData<T>, and ZZCallImpl unwraps it for the user
 * callback.
 */
package app.network.call;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralsavex.module.network.retrofitzz.ZZRespData;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public class ZZCallAdapter<R, T> implements CallAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Element type T taken from AsyncCall<T>, e.g. User for AsyncCall<User>; responseType() wraps
     * it in ZZRespData.
     */
    public final Type responseType;

    public ZZCallAdapter(Type responseType) {
        this.responseType = responseType;
    }

    @Override
    public Object adapt(Call call) {
        // When a PatchProxy check reports isSupported, its result replaces the method body;
        // otherwise the Retrofit call is wrapped in a new ZZCallImpl.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6392, new Class[]{Call.class}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        PatchProxyResult proxyResult1 = PatchProxy.proxy(new Object[]{call}, this, changeQuickRedirect, false, 6391, new Class[]{Call.class}, AsyncCall.class);
        if (proxyResult1.isSupported) {
            return (AsyncCall) proxyResult1.result;
        }
        return new ZZCallImpl<>(call);
    }

    @Override
    public Type responseType() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6390, new Class[0], Type.class);
        if (proxyResult.isSupported) {
            return (Type) proxyResult.result;
        }
        // Reports ZZRespData<responseType> to Retrofit, so for AsyncCall<User> the Gson converter
        // parses the body as ZZRespData<User>.
        return new ParameterizedType() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Type[] getActualTypeArguments() {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6393, new Class[0], Type[].class);
                if (proxyResult.isSupported) {
                    return (Type[]) proxyResult.result;
                }
                return new Type[]{responseType};
            }

            @Override
            public Type getRawType() {
                return ZZRespData.class;
            }

            @Override
            public Type getOwnerType() {
                return null; // 没有所有者类型
            }
        };
    }
}
