/*
 * Callback that receives an error message together with its throwable.
 */
package hotfix.config;

public interface ErrorReporter {

    void report(String msg, Throwable e);
}
