package lib.base.im.module.call;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the running call's duration (from the call's time updates) to whoever shows it outside the
 * call page, such as the float window.
 */
public final class CallDurationDispatcher {
    private static final CallDurationDispatcher INSTANCE = new CallDurationDispatcher();

    private final List<CallDurationListener> listeners = new CopyOnWriteArrayList<>();

    public static CallDurationDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(CallDurationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(CallDurationListener listener) {
        listeners.remove(listener);
    }

    public void dispatch(long duration) {
        for (CallDurationListener listener : listeners) {
            listener.updateDuration(duration);
        }
    }
}
