package com.ralsavex.huntersopentandard.module.debug;

import com.dortefen.lib.log.core.api.LogConfig;
import com.dortefen.lib.log.core.api.Logger;
import com.dortefen.lib.log.core.printer.DefaultLogPrinter;

/**
 * Debug switches of the main process. This build is a production one, so they start off.
 */
public final class DebugConfig {

    public static boolean enabled = false;

    /**
     * Talking to the production servers (not a test environment).
     */
    public static boolean isOnline = true;

    private DebugConfig() {
    }

    /**
     * Turns on debug output: every log record is printed to logcat.
     */
    public static void apply() {
        Logger.init(new LogConfig.Builder()
                .setDebug(true)
                .setLogLevel(Integer.MIN_VALUE)
                .setPrinter(new DefaultLogPrinter())
                .build());
    }
}
