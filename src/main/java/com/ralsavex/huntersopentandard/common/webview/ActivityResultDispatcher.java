package com.ralsavex.huntersopentandard.common.webview;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the old container activity's results on to whoever registered for them (a page part
 * that started an activity through the host activity rather than the fragment).
 */
public class ActivityResultDispatcher {
    private static final ActivityResultDispatcher INSTANCE = new ActivityResultDispatcher();

    private final List<Listener> listeners = new ArrayList<>();

    public static ActivityResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Listener listener) {
        listeners.add(listener);
    }

    public void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface Listener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
