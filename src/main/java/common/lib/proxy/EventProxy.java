package common.lib.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import app.event.EventBusUtils;

/**
 * Calls on an interface as events: get(type) gives an object of that interface whose every call is
 * posted on the app's event bus as a Call, for whoever subscribes to it.
 */
public final class EventProxy {

    private static final EventProxy INSTANCE = new EventProxy();

    /** One call made on a proxied interface. */
    public static final class Call {
        public final Class<?> type;
        public final String method;
        public final Object[] args;

        Call(Class<?> type, String method, Object[] args) {
            this.type = type;
            this.method = method;
            this.args = args == null ? new Object[0] : args;
        }
    }

    public static EventProxy getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(final Class<T> type) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                if (method.getDeclaringClass() == Object.class) {
                    return "equals".equals(method.getName()) ? proxy == args[0]
                            : "hashCode".equals(method.getName()) ? System.identityHashCode(proxy) : type.getName();
                }
                EventBusUtils.post(new Call(type, method.getName(), args));
                return null;
            }
        });
    }
}
