/*
 * Static wrappers send subscriber registration, unregistration and event posting to the
 * process-wide default EventBus. Other code posts its events through post, for example the launch
 * navigator's event. A subscriber only receives posted events after register, and stops after
 * unregister.
 */
package app.event;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.greenrobot.eventbus.EventBus;

/**
 * Each method calls the default EventBus only when no Robust patch claims the call. A patch replaces that call
 * entirely.
 */
public class EventBusUtils {
    /**
     * One redirect slot serves all three methods, and each passes its own id (4329, 4330, 4331),
     * so a patch can claim each method separately.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void register(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 4329, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().register(obj);
    }

    public static void unregister(Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 4330, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().unregister(obj);
    }

    public static void post(@NonNull Object obj) {
        if (PatchProxy.proxy(new Object[]{obj}, null, changeQuickRedirect, true, 4331, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        EventBus.getDefault().post(obj);
    }
}
