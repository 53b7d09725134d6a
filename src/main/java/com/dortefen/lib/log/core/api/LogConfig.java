package com.dortefen.lib.log.core.api;

/**
 * Settings of the log core: a record is printed when its level is at least logLevel and a printer
 * is set, and handed to the handler for writing when its level is at least writeLevel and a
 * handler is set.
 */
public final class LogConfig {

    /**
     * Shows a record, e.g. on logcat.
     */
    public interface Printer {
        void print(int level, String tag, String message);
    }

    /**
     * Keeps a record, e.g. in a file.
     */
    public interface Handler {
        void handle(int level, String tag, String message);
    }

    final boolean debug;
    final int logLevel;
    final int writeLevel;
    final Printer printer;
    final Handler handler;

    /**
     * The storage bucket that uploaded log files go into.
     */
    public static String getLogBucket() {
        return "log";
    }

    private LogConfig(Builder builder) {
        debug = builder.debug;
        logLevel = builder.logLevel;
        writeLevel = builder.writeLevel;
        printer = builder.printer;
        handler = builder.handler;
    }

    public static final class Builder {
        private boolean debug;
        private int logLevel = Integer.MAX_VALUE;
        private int writeLevel = Integer.MAX_VALUE;
        private Printer printer;
        private Handler handler;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder setWriteLevel(int writeLevel) {
            this.writeLevel = writeLevel;
            return this;
        }

        public Builder setPrinter(Printer printer) {
            this.printer = printer;
            return this;
        }

        public Builder setHandler(Handler handler) {
            this.handler = handler;
            return this;
        }

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
