package app.module.base.system.info;

import android.content.Context;
import android.provider.Settings;

/**
 * Reads the secure id (Settings.Secure.ANDROID_ID); null when it cannot be read.
 */
public final class SecureIdReader {
    public static final SecureIdReader INSTANCE = new SecureIdReader();

    private SecureIdReader() {
    }

    public String read(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }
}
