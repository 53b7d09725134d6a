/*
 * Report methods return a reporter so that calls can chain, ending with flush and close.
 */
package app.dialog.report;

/**
 * 链式上报
 */
public interface ChainedReporter {
    ChainedReporter reportInfo(String info);

    ChainedReporter reportWarning(String warning);

    ChainedReporter reportError(Throwable t);

    void flush();

    void close();
}
