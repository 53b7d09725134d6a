package app.base.store;

import androidx.annotation.NonNull;

/**
 * Only tag and the error message carry a non-null annotation.
 */
@Deprecated
public interface Logger2 {

    void logMessage(@NonNull String tag, String message);

    void logError(@NonNull String message, Throwable error);

}
