/*
 * Factory that Retrofit consults for each service method's return type. It claims only AsyncCall
 * return types and returns a ZZCallAdapter for their element type.
 */
package app.network.call;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class ZZCallAdapterFactory extends CallAdapter.Factory {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Nullable
    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{returnType, annotations, retrofit}, this, changeQuickRedirect, false, 6395, new Class[]{Type.class, Annotation[].class, Retrofit.class}, CallAdapter.class);
        if (proxyResult.isSupported) {
            return (CallAdapter) proxyResult.result;
        }
        // Returning null lets Retrofit try the next registered factory, so other return types such
        // as Call<T> still work.
        if (getRawType(returnType) != AsyncCall.class) {
            return null;
        }
        // A raw AsyncCall has no element type to deserialize into, so service setup fails here.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("ZZCall must have generic type (e.g., ZZCall<ResponseBody>)");
        }
        // The upper bound unwraps wildcards: AsyncCall<? extends User> yields User.
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new ZZCallAdapter(responseType);
    }
}
