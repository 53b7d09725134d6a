package com.ralsavex.module.im.rtc.view.floatcall;

import android.content.Context;
import android.content.Intent;

/**
 * Shows and hides the small float window of a running call. The window is FloatBallService's: it
 * shows the call and brings the target page back when tapped.
 */
public class FloatWindowManager {
    private static final String FLOAT_SERVICE = "com.ralsavex.module.im.rtc.view.floatcall.FloatBallService";
    private static final FloatWindowManager INSTANCE = new FloatWindowManager();

    private boolean shown;

    public static FloatWindowManager getInstance() {
        return INSTANCE;
    }

    /** Shows the window of a call of the given type with the user's name; a tap opens target. */
    public void showFloatWindow(Context context, String type, String userName, Intent target) {
        Intent intent = new Intent().setClassName(context, FLOAT_SERVICE);
        intent.putExtra("type", type);
        intent.putExtra("userName", userName);
        intent.putExtra("target", target);
        try {
            context.startService(intent);
            shown = true;
        } catch (RuntimeException e) {
            shown = false;
        }
    }

    public void hideFloatWindow(Context context, boolean stopService) {
        if (shown && stopService) {
            context.stopService(new Intent().setClassName(context, FLOAT_SERVICE));
        }
        shown = false;
    }
}
