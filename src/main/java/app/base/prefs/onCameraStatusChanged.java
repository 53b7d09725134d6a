package app.base.prefs;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The handler of the proxies ServiceRegistry.register makes: every call on the proxy, equals,
 * hashCode and toString included, runs on the service object it wraps, and what that call throws
 * is thrown unwrapped.
 */
@Deprecated
public final class onCameraStatusChanged implements InvocationHandler {

    public final Object service;

    public onCameraStatusChanged(Object service) {
        this.service = service;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(service, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
