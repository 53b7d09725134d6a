/*
 * Callback that records a named event with its text and a map of string pairs.
 */
package hotfix.config;

import java.util.Map;

public interface Tracker {

    void track(String name, String text, Map<String, String> aid2TraceId);
}
