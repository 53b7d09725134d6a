package com.dortefen.lib.log.core.printer;

import android.util.Log;

import com.dortefen.lib.log.core.api.LogConfig;
import com.dortefen.lib.log.core.api.Logger;

/**
 * Prints records to logcat at the android.util.Log priority matching their level.
 */
public class DefaultLogPrinter implements LogConfig.Printer {

    @Override
    public void print(int level, String tag, String message) {
        int priority;
        if (level < Logger.DEBUG) {
            priority = Log.VERBOSE;
        } else if (level < Logger.INFO) {
            priority = Log.DEBUG;
        } else if (level < Logger.WARN) {
            priority = Log.INFO;
        } else if (level < Logger.ERROR) {
            priority = Log.WARN;
        } else {
            priority = Log.ERROR;
        }
        Log.println(priority, tag, String.valueOf(message));
    }
}
