package app.info.locator;

import android.content.Context;

/**
 * The source device values are read from: the app's context.
 */
public interface DefaultValueSource {
    Context value();
}
