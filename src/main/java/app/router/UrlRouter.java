package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.ralsavex.zzrouter.annotation.RouteParam;
import com.ralsavex.zzrouter.vo.RouteBus;

import java.lang.reflect.Field;
import java.util.List;

import app.util.LogUtil;
import lib.common.router.util.UrlCodec;
import page.res.ActivityAspect;
import page.res.ActivityLifecycleListener;

/**
 * The router's entry: makes RouteBus instances (empty, or parsed from a route URL), and fills
 * {@link RouteParam} fields from route extras. The route table is installed by the router boot
 * step (app.routing.ZZRouterPlugin), which also sets appContext and jumpPrefix; without it every
 * route is unknown and a jump only reports failure.
 * <p>
 * The factory and inject methods carry the several names the callers use for them.
 */
public class UrlRouter {
    /**
     * The context jumps fall back to when the caller gives no Activity or Fragment.
     */
    public static Context appContext;

    /**
     * Route URL that an encoded web address is appended to, to open it in the web page route
     * (from the route table); null until a table is installed.
     */
    public static String jumpPrefix;

    static {
        ActivityAspect.activityListeners.add(new RouteParamListener());
    }

    protected UrlRouter() {
    }

    /**
     * Fills the {@link RouteParam} fields of each page the base pages report created: the
     * Activity's from its Intent extras, and its fragments' from their arguments (from the
     * Activity's extras when a fragment has none), before their onCreate runs.
     */
    static final class RouteParamListener extends ActivityLifecycleListener {
        @Override
        public void getOnActivityCreatedTask(Activity activity, Bundle savedInstanceState) {
            injectParams(activity);
            if (activity instanceof FragmentActivity) {
                ((FragmentActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                        new FragmentManager.FragmentLifecycleCallbacks() {
                            @Override
                            public void onFragmentPreCreated(FragmentManager fm, Fragment fragment, Bundle state) {
                                Bundle arguments = fragment.getArguments();
                                injectParams(fragment, arguments != null ? arguments
                                        : activity.getIntent() == null ? null : activity.getIntent().getExtras());
                            }
                        }, true);
            }
        }
    }

    public static RouteBus create() {
        return new RouteBus();
    }

    public static RouteBus newBus() {
        return create();
    }

    public static RouteBus newRouteBus() {
        return create();
    }

    public static RouteBus newRoute() {
        return create();
    }

    public static RouteBus createBus() {
        return create();
    }

    public static RouteBus createRoute() {
        return create();
    }

    public static RouteBus getRouteBus() {
        return create();
    }

    public static RouteBus build() {
        return create();
    }

    /**
     * Parses scheme://action/module/page/method?key=value...: the query parameters become the
     * extras. An http(s) address becomes the web page route (jumpPrefix + the encoded address) once
     * a table is installed. Null gives an empty RouteBus.
     */
    public static RouteBus parse(Uri uri) {
        RouteBus bus = new RouteBus();
        if (uri == null) {
            return bus;
        }
        String scheme = uri.getScheme();
        if (jumpPrefix != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            uri = Uri.parse(jumpPrefix + UrlCodec.encode(uri.toString()));
        }
        bus.uri = uri;
        if (!uri.isHierarchical()) {
            return bus;
        }
        bus.action = uri.getHost();
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 0) {
            bus.module = segments.get(0);
        }
        if (segments.size() > 1) {
            bus.page = segments.get(1);
        }
        if (segments.size() > 2) {
            bus.method = segments.get(2);
        }
        for (String name : uri.getQueryParameterNames()) {
            bus.putString(name, uri.getQueryParameter(name));
        }
        return bus;
    }

    public static RouteBus parse(String url) {
        return parse(url == null ? null : Uri.parse(url));
    }

    public static RouteBus fromUri(Uri uri) {
        return parse(uri);
    }

    public static RouteBus route(String url) {
        return parse(url);
    }

    public static RouteBus from(String url) {
        return parse(url);
    }

    public static RouteBus fromUrl(String url) {
        return parse(url);
    }

    public static RouteBus build(String url) {
        return parse(url);
    }

    public static RouteBus forUri(String url) {
        return parse(url);
    }

    /**
     * The RouteBus a router jump put into the started page's extras, null when the page was not
     * started by the router.
     */
    public static RouteBus getRouteBus(Bundle bundle) {
        return bundle == null ? null : bundle.getParcelable("key_route_bus_instance");
    }

    public static RouteBus parseRouteBus(Bundle bundle) {
        return getRouteBus(bundle);
    }

    public static RouteBus resolveArguments(Bundle bundle) {
        return getRouteBus(bundle);
    }

    public static RouteBus fromBundle(Bundle bundle) {
        return getRouteBus(bundle);
    }

    /**
     * Injects an Activity from its Intent's extras, a Fragment from its arguments.
     */
    public static void injectParams(Object target) {
        Bundle extras = null;
        if (target instanceof Activity) {
            Intent intent = ((Activity) target).getIntent();
            extras = intent == null ? null : intent.getExtras();
        } else if (target instanceof Fragment) {
            extras = ((Fragment) target).getArguments();
        }
        injectParams(target, extras);
    }

    public static void register(Object target) {
        injectParams(target);
    }

    /**
     * Sets each {@link RouteParam} field of target's class that extras hold a value for; goes on
     * into the superclass while the class is annotated {@code @RouteParam(checkSuper = true)}.
     */
    public static void injectParams(Object target, Bundle extras) {
        if (target == null || extras == null) {
            return;
        }
        Class<?> type = target.getClass();
        while (type != null) {
            injectFields(target, type, extras);
            RouteParam classParam = type.getAnnotation(RouteParam.class);
            if (classParam == null || !classParam.checkSuper()) {
                break;
            }
            type = type.getSuperclass();
        }
    }

    public static void inject(Object target, Bundle extras) {
        injectParams(target, extras);
    }

    /**
     * Injects the {@link RouteParam} fields of target's class and of its superclasses up to and
     * including baseType.
     */
    public static void injectParamsAs(Object target, Class<?> baseType, Bundle extras) {
        if (target == null || extras == null) {
            return;
        }
        for (Class<?> type = target.getClass(); type != null; type = type.getSuperclass()) {
            injectFields(target, type, extras);
            if (type == baseType) {
                break;
            }
        }
    }

    private static void injectFields(Object target, Class<?> type, Bundle extras) {
        for (Field field : type.getDeclaredFields()) {
            RouteParam param = field.getAnnotation(RouteParam.class);
            if (param == null) {
                continue;
            }
            String key = param.name().isEmpty() ? field.getName() : param.name();
            if (!extras.containsKey(key)) {
                continue;
            }
            Object value = convert(extras.get(key), field.getType());
            if (value == null) {
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(target, value);
            } catch (Exception e) {
                LogUtil.logThrowable("[ZZRouter] inject " + key + " into " + type.getName() + " failed", e);
            }
        }
    }

    /**
     * Route extras mostly hold strings (putInt/putBoolean and route URLs store text), so a string is
     * parsed for int, long and boolean fields; a number or boolean goes into a String field as text.
     * A value that fits nowhere gives null and the field keeps its value.
     */
    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            return null;
        }
        Class<?> boxed = box(type);
        if (boxed.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return (value instanceof Number || value instanceof Boolean) ? String.valueOf(value) : null;
        }
        String text = String.valueOf(value).trim();
        try {
            if (boxed == Integer.class) {
                return Integer.valueOf(text);
            }
            if (boxed == Long.class) {
                return Long.valueOf(text);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        if (boxed == Boolean.class) {
            return Boolean.valueOf(text);
        }
        return null;
    }

    private static Class<?> box(Class<?> type) {
        if (type == int.class) {
            return Integer.class;
        }
        if (type == long.class) {
            return Long.class;
        }
        if (type == boolean.class) {
            return Boolean.class;
        }
        return type;
    }
}
