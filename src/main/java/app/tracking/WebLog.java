package app.tracking;

import java.util.HashMap;
import java.util.Map;

import app.offline.common.api.ActionTracker;
import app.skeleton.impl.Services;

/**
 * Trace events of the offline packages (page, action and key/value pairs), handed to the tracker
 * Services holds; nothing is sent while none is set.
 */
public class WebLog {

    public static void trace(String page, String action, String key, String value) {
        track(page, action, key, value);
    }

    public static void traceDetail(String page, String action, String key1, String value1, String key2, String value2) {
        track(page, action, key1, value1, key2, value2);
    }

    public static void record(String page, String action, String key, String value) {
        track(page, action, key, value);
    }

    private static void track(String page, String action, String... keyValues) {
        ActionTracker tracker = Services.tracker();
        if (tracker == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        tracker.track(page, action, params);
    }
}
