package com.dortefen.lib.log.core.api;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Entry of the log core. Levels: VERBOSE 0, DEBUG 10, INFO 20, WARN 30, ERROR 40. Until init runs
 * nothing is printed or written.
 */
public final class Logger {

    public static final int VERBOSE = 0;
    public static final int DEBUG = 10;
    public static final int INFO = 20;
    public static final int WARN = 30;
    public static final int ERROR = 40;

    private static final String TAG = "Logger";

    private static volatile LogConfig sConfig = new LogConfig.Builder().build();

    private Logger() {
    }

    public static void init(LogConfig config) {
        if (config != null) {
            sConfig = config;
        }
    }

    /**
     * True in a debug configuration, so callers can skip building costly messages.
     */
    public static boolean isEnabled() {
        return sConfig.debug;
    }

    public static void log(String message) {
        dispatch(DEBUG, message);
    }

    public static void v(String message, Throwable throwable) {
        LogConfig config = sConfig;
        if (wanted(config, VERBOSE)) {
            dispatch(VERBOSE, message + '\n' + Log.getStackTraceString(throwable));
        }
    }

    public static void debug(String format, Object... args) {
        if (wanted(sConfig, DEBUG)) {
            dispatch(DEBUG, format(format, args));
        }
    }

    public static void debugFormat(String format, Object... args) {
        debug(format, args);
    }

    public static void info(String format, Object... args) {
        if (wanted(sConfig, INFO)) {
            dispatch(INFO, format(format, args));
        }
    }

    public static void infoFormat(String format, Object... args) {
        info(format, args);
    }

    public static void warn(String message) {
        dispatch(WARN, message);
    }

    public static void error(String message, Throwable throwable) {
        dispatch(ERROR, message + '\n' + Log.getStackTraceString(throwable));
    }

    private static boolean wanted(LogConfig config, int level) {
        return (config.printer != null && level >= config.logLevel)
                || (config.handler != null && level >= config.writeLevel);
    }

    private static void dispatch(int level, String message) {
        LogConfig config = sConfig;
        if (config.printer != null && level >= config.logLevel) {
            config.printer.print(level, TAG, message);
        }
        if (config.handler != null && level >= config.writeLevel) {
            config.handler.handle(level, TAG, message);
        }
    }

    /**
     * A message without arguments is taken as it is; a bad pattern keeps the pattern text.
     */
    private static String format(String format, Object... args) {
        if (format == null || args == null || args.length == 0) {
            return String.valueOf(format);
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException e) {
            return format;
        }
    }
}
