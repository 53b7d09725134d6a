/*
 * Static registry that maps each service interface to an implementation wrapped in a
 * java.lang.reflect.Proxy. The static initializer builds every entry by calling register, which
 * returns the proxy, and then putting that proxy under the same interface. Getters and lookup only
 * read the map, so callers get the proxy and never the implementation object. Eighteen interfaces
 * are registered and twelve have a typed getter; the rest are reached only through lookup. Every
 * method first asks PatchProxy whether a Robust patch takes over, and if one does, returns the
 * patch's result instead.
 */
package app.base.prefs;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.store.ActivityResources;
import app.base.store.BuildInfo;
import app.base.store.CloseableMarker;
import app.base.store.CollectionUtils;
import app.base.store.DisposableMarker;
import app.base.store.DpConverter;
import app.base.store.FileOperations;
import app.base.store.HtmlFormatter;
import app.base.store.JsonHelper;
import app.base.store.KeyValueStore;
import app.base.store.Logger2;
import app.base.store.ObservableMarker;
import app.base.store.ParcelableMarker;
import app.base.store.ReadableMarker;
import app.base.store.SerializableMarker;
import app.base.store.Serializer;
import app.base.store.TextFormatter;
import app.base.store.WindowListener;
import app.base.store.WritableMarker;

import java.lang.reflect.Proxy;
import java.util.HashMap;

@Deprecated
public class ServiceRegistry {

    /**
     * Patch redirect shared by every static method here. Each method passes it to PatchProxy, and
     * a supported result skips that method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Two shared instances that differ only in the boolean given to PrefsEditor. They are not
     * stored in services, so lookup(ParcelableMarker.class) returns null.
     */
    public static final ParcelableMarker strictMarker = new PrefsEditor(true);
    public static final ParcelableMarker lenientMarker = new PrefsEditor(false);

    /**
     * Keyed by interface Class objects, and lookup matches the exact key, so asking with an
     * implementation class or a subinterface gives null. This is a plain mutable HashMap with no
     * locking, and a second put for the same key replaces the first.
     */
    public static HashMap<Class, Object> services = new HashMap<Class, Object>();

    static {
        // Runs once, at class initialization, before any static method of this class returns to an
        // outside caller. Each entry pairs a key with a proxy that implements exactly that key,
        // and this pairing is what keeps the unchecked cast in lookup valid.
        services.put(
            ActivityResources.class,
            register(ActivityResources.class, new ActivityResourcesImpl())
        );
        services.put(
            Logger2.class,
            register(Logger2.class, new LoggerImpl())
        );
        services.put(
            CollectionUtils.class,
            register(CollectionUtils.class, new CollectionUtilsImpl())
        );
        services.put(
            JsonHelper.class,
            register(JsonHelper.class, new JsonHelperImpl())
        );
        services.put(
            ReadableMarker.class,
            register(ReadableMarker.class, new ReadableMarkerImpl())
        );
        services.put(
            DisposableMarker.class,
            register(DisposableMarker.class, new DisposableMarkerImpl())
        );
        services.put(
            BuildInfo.class,
            register(BuildInfo.class, new DeviceInfoProvider())
        );
        services.put(
            FileOperations.class,
            register(FileOperations.class, new FileOperationsImpl())
        );
        services.put(
            WindowListener.class,
            register(WindowListener.class, new WindowListenerImpl())
        );
        services.put(
            DpConverter.class,
            register(DpConverter.class, new DpConverterImpl())
        );
        services.put(
            TextFormatter.class,
            register(TextFormatter.class, new TextFormatterImpl())
        );
        services.put(
            CloseableMarker.class,
            register(CloseableMarker.class, new CloseableMarkerImpl())
        );
        services.put(
            KeyValueStore.class,
            register(KeyValueStore.class, new KeyValueStoreImpl())
        );
        services.put(
            HtmlFormatter.class,
            register(HtmlFormatter.class, new HtmlFormatterImpl())
        );
        services.put(
            SerializableMarker.class,
            register(SerializableMarker.class, new SerializableMarkerImpl())
        );
        services.put(
            Serializer.class,
            register(Serializer.class, new SerializerImpl())
        );
        services.put(
            ObservableMarker.class,
            register(ObservableMarker.class, new ObservableMarkerImpl())
        );
        services.put(
            WritableMarker.class,
            register(WritableMarker.class, new WritableMarkerImpl())
        );
    }

    /**
     * Like every getter below, this consults the patch redirect first and otherwise returns lookup
     * for its interface. The result is null only if the entry is missing or was replaced with
     * null.
     */
    public static Logger2 getLogger() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13804, new Class[0], Logger2.class);
        if (proxyResult.isSupported) {
            return (Logger2) proxyResult.result;
        }
        return lookup(Logger2.class);
    }

    public static ActivityResources getActivityResources() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13803, new Class[0], ActivityResources.class);
        if (proxyResult.isSupported) {
            return (ActivityResources) proxyResult.result;
        }
        return lookup(ActivityResources.class);
    }

    public static CollectionUtils getCollectionUtils() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13805, new Class[0], CollectionUtils.class);
        if (proxyResult.isSupported) {
            return (CollectionUtils) proxyResult.result;
        }
        return lookup(CollectionUtils.class);
    }

    public static BuildInfo getBuildInfo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13810, new Class[0], BuildInfo.class);
        if (proxyResult.isSupported) {
            return (BuildInfo) proxyResult.result;
        }
        return lookup(BuildInfo.class);
    }

    public static FileOperations getFileOperations() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13811, new Class[0], FileOperations.class);
        if (proxyResult.isSupported) {
            return (FileOperations) proxyResult.result;
        }
        return lookup(FileOperations.class);
    }

    public static Serializer getSerializer() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13818, new Class[0], Serializer.class);
        if (proxyResult.isSupported) {
            return (Serializer) proxyResult.result;
        }
        return lookup(Serializer.class);
    }

    public static WindowListener getWindowListener() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13812, new Class[0], WindowListener.class);
        if (proxyResult.isSupported) {
            return (WindowListener) proxyResult.result;
        }
        return lookup(WindowListener.class);
    }

    public static DpConverter getDpConverter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13813, new Class[0], DpConverter.class);
        if (proxyResult.isSupported) {
            return (DpConverter) proxyResult.result;
        }
        return lookup(DpConverter.class);
    }

    public static KeyValueStore getKeyValueStore() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13808, new Class[0], KeyValueStore.class);
        if (proxyResult.isSupported) {
            return (KeyValueStore) proxyResult.result;
        }
        return lookup(KeyValueStore.class);
    }

    public static HtmlFormatter getHtmlFormatter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13816, new Class[0], HtmlFormatter.class);
        if (proxyResult.isSupported) {
            return (HtmlFormatter) proxyResult.result;
        }
        return lookup(HtmlFormatter.class);
    }

    public static JsonHelper getJsonHelper() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13806, new Class[0], JsonHelper.class);
        if (proxyResult.isSupported) {
            return (JsonHelper) proxyResult.result;
        }
        return lookup(JsonHelper.class);
    }

    public static TextFormatter getTextFormatter() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 13814, new Class[0], TextFormatter.class);
        if (proxyResult.isSupported) {
            return (TextFormatter) proxyResult.result;
        }
        return lookup(TextFormatter.class);
    }

    /**
     * Unchecked cast: the map stores Object, so correctness rests on each put pairing a key with
     * an object that implements that key. A patch result bypasses the map entirely.
     */
    public static <T> T lookup(Class<T> serviceClass) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceClass}, null, changeQuickRedirect, true, 13821, new Class[]{Class.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }
        return (T) services.get(serviceClass);
    }

    /**
     * Wraps service in a proxy that implements only serviceClass and its superinterfaces, so the
     * result cannot be cast to the implementation class. Nothing is stored here; callers must put
     * the result into services themselves. service must be non-null, because its class loader is
     * read. serviceClass must be an interface, or Proxy.newProxyInstance throws
     * IllegalArgumentException.
     */
    public static <T> T register(Class<T> serviceClass, T service) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{serviceClass, service}, null, changeQuickRedirect, true, 13822, new Class[]{Class.class, Object.class}, Object.class);
        if (proxyResult.isSupported) {
            return (T) proxyResult.result;
        }

        // Every service is wrapped in a dynamic proxy for its interface
        if (true) {
            // A second PatchProxy check, taking the same arguments as the first, guards the
            // wrapping step on its own.
            PatchProxyResult proxyResult1 = PatchProxy.proxy(new Object[]{serviceClass, service}, null, changeQuickRedirect, true, 13823, new Class[]{Class.class, Object.class}, Object.class);
            if (proxyResult1.isSupported) {
                return (T) proxyResult1.result;
            }
            // The proxy uses the implementation's class loader. Every call on it, including
            // default interface methods and equals, hashCode and toString, goes to invoke on the
            // onCameraStatusChanged handler built around service, not straight to the
            // implementation.
            Class<?>[] interfaces = {serviceClass};
            return (T) Proxy.newProxyInstance(
                service.getClass().getClassLoader(),
                interfaces,
                new onCameraStatusChanged(service)
            );
        }

        return service;
    }
}
