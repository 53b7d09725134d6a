package app.info.locator;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Implementations of service interfaces, looked up by interface; null for one not registered.
 */
public final class Services {
    private static final Services INSTANCE = new Services();
    private final ConcurrentHashMap<Class<?>, Object> services = new ConcurrentHashMap<>();

    public static Services get() {
        return INSTANCE;
    }

    public <T> void register(Class<T> type, T service) {
        services.put(type, service);
    }

    public <T> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
