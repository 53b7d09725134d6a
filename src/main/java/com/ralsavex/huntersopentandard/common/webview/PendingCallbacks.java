package com.ralsavex.huntersopentandard.common.webview;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks kept for a page address until the page shows again: the script function to call and
 * the result text it is called with.
 */
public class PendingCallbacks {

    private static final PendingCallbacks INSTANCE = new PendingCallbacks();

    private final Map<String, String[]> pending = new HashMap<>();

    public static PendingCallbacks getInstance() {
        return INSTANCE;
    }

    /** The function kept for url, or null. */
    public synchronized String getCallback(String url) {
        String[] entry = pending.get(url);
        return entry == null ? null : entry[0];
    }

    /** The result text kept for url, or null. */
    public synchronized String getResultDesc(String url) {
        String[] entry = pending.get(url);
        return entry == null ? null : entry[1];
    }

    /** Drops what is kept for url when it is still the given callback. */
    public synchronized void remove(String url, String callback) {
        String[] entry = pending.get(url);
        if (entry != null && entry[0] != null && entry[0].equals(callback)) {
            pending.remove(url);
        }
    }
}
