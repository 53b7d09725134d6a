package app.base.prefs;

import androidx.annotation.NonNull;

import app.base.store.Logger2;
import app.util.LogUtil;

/**
 * Writes through the app's log: messages at info level, errors at error level with the stack
 * trace.
 */
@Deprecated
public final class LoggerImpl implements Logger2 {

    @Override
    public void logMessage(@NonNull String tag, String message) {
        LogUtil.log(20, tag + ": " + message);
    }

    @Override
    public void logError(@NonNull String message, Throwable error) {
        LogUtil.error(message, error);
    }
}
