/*
 * Gives every caller one shared CrashLogger as an interface constant.
 */
package boot.crash;

public interface CrashLoggerHolder {
    CrashLogger logger = new CrashLogger();
}
