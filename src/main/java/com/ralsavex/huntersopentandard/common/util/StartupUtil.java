package com.ralsavex.huntersopentandard.common.util;

import android.app.Application;
import android.os.SystemClock;

/**
 * Marks the moment the main process finished its base setup.
 */
public final class StartupUtil {

    private static long sStartupTime;

    private StartupUtil() {
    }

    public static void init(Application application) {
        if (sStartupTime == 0) {
            sStartupTime = SystemClock.elapsedRealtime();
        }
    }
}
