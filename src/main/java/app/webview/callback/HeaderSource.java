/*
 * Supplies a map of header names to header values on request.
 */
package app.webview.callback;

import java.util.Map;

public interface HeaderSource {
    Map<String, String> getHeaders();
}
