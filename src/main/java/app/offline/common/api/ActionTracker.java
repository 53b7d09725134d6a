package app.offline.common.api;

import java.util.Map;

/**
 * Receives the offline packages' trace events.
 */
public interface ActionTracker {
    void track(String pageType, String actionType, Map<String, String> params);
}
