/*
 * Reporter that discards everything. Each report method returns the same instance so chained calls
 * keep working, and flush and close do nothing.
 */
package app.dialog.report;

import com.meituan.robust.ChangeQuickRedirect;

public final class NoopReporter implements ChainedReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ChainedReporter reportInfo(String info) {
        return this;
    }

    @Override
    public ChainedReporter reportWarning(String warning) {
        return this;
    }

    @Override
    public ChainedReporter reportError(Throwable t) {
        return this;
    }

    @Override
    public void flush() {

    }

    @Override
    public void close() {

    }
}
