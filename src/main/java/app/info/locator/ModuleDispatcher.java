package app.info.locator;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.lib.info.service.dispatch.ActivityListener;

/**
 * Hands the app's activity lifecycle to the registered listeners and knows whether the app is in
 * front (some activity started and not stopped). Its callbacks are put on the Application by the
 * first register call; a second registration of the same callbacks is not passed on twice.
 */
public final class ModuleDispatcher {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ModuleDispatcher INSTANCE = new ModuleDispatcher();

    private final List<ActivityListener> listeners = new CopyOnWriteArrayList<>();
    private final Set<Activity> started = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());
    private Activity lastActivity;
    private int lastEvent = -1;
    private boolean registered;

    public static ModuleDispatcher get() {
        return INSTANCE;
    }

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (fresh(activity, 0)) {
                for (ActivityListener listener : listeners) listener.onActivityCreated(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            boolean first;
            synchronized (started) {
                if (!started.add(activity)) return;
                first = started.size() == 1;
            }
            for (ActivityListener listener : listeners) listener.onActivityStarted(activity, first);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (fresh(activity, 2)) {
                for (ActivityListener listener : listeners) listener.onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if (fresh(activity, 3)) {
                for (ActivityListener listener : listeners) listener.onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            boolean last;
            synchronized (started) {
                if (!started.remove(activity)) return;
                last = started.isEmpty();
            }
            for (ActivityListener listener : listeners) listener.onActivityStopped(activity, last);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (fresh(activity, 5)) {
                for (ActivityListener listener : listeners) listener.onActivityDestroyed(activity);
            }
        }
    };

    /** False for the same event of the same activity coming in a second time in a row. */
    private synchronized boolean fresh(Activity activity, int event) {
        if (activity == lastActivity && event == lastEvent) {
            return false;
        }
        lastActivity = activity;
        lastEvent = event;
        return true;
    }

    public void register(ActivityListener listener) {
        synchronized (this) {
            if (!registered) {
                registered = true;
                AppContext.INSTANCE.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        listeners.add(listener);
    }

    public boolean isForeground() {
        synchronized (started) {
            return !started.isEmpty();
        }
    }

    /** Posts the event on the app's event bus. */
    public void dispatch(ModuleEvent event) {
        EventBus.getDefault().post(event);
    }
}
