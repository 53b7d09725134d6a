package lib.common.monitor.tracker;

import android.content.Context;

/**
 * Analytics entry of the app; init gives it the application context.
 */
public final class AnalyticsTracker {

    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();

    private Context context;

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    private AnalyticsTracker() {
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
