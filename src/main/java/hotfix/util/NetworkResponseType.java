/*
 * Describes the parameterized type NetworkResponse<T> for a type argument T supplied at runtime,
 * with no owner type.
 */
package hotfix.util;

import com.ralsavex.module.webview.container.network.NetworkResponse;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class NetworkResponseType implements ParameterizedType {

    public final Type argumentType;

    public NetworkResponseType(Type argumentType) {
        this.argumentType = argumentType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // A null argument defaults to String, so new NetworkResponseType(null) describes
        // NetworkResponse<String>. A new array is returned on every call.
        final Type type = argumentType;
        return new Type[]{type == null ? String.class : type};
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public Type getRawType() {
        return NetworkResponse.class;
    }
}
