package hotfix.config;

/**
 * Offers four levels, each taking a tag and a message.
 */
public interface HotfixLogger {

    void warn(String tag, String msg);

    void info(String tag, String msg);

    void debug(String tag, String msg);

    void error(String tag, String msg);
}
