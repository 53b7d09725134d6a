package app.dialog.report;

import android.util.Log;

/**
 * Collects a report's lines and writes them to the log when flushed or closed.
 */
public final class FallbackReporter implements ChainedReporter {

    private static final String TAG = "FallbackReporter";

    private final StringBuilder lines = new StringBuilder();

    @Override
    public ChainedReporter reportInfo(String info) {
        lines.append("I ").append(info).append('\n');
        return this;
    }

    @Override
    public ChainedReporter reportWarning(String warning) {
        lines.append("W ").append(warning).append('\n');
        return this;
    }

    @Override
    public ChainedReporter reportError(Throwable t) {
        lines.append("E ").append(Log.getStackTraceString(t)).append('\n');
        return this;
    }

    @Override
    public void flush() {
        if (lines.length() > 0) {
            Log.i(TAG, lines.toString());
            lines.setLength(0);
        }
    }

    @Override
    public void close() {
        flush();
    }
}
