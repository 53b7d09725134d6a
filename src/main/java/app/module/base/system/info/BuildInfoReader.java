package app.module.base.system.info;

import android.os.Build;

/**
 * Reads the build values that go into the device fingerprint.
 */
public final class BuildInfoReader {
    public static final BuildInfoReader INSTANCE = new BuildInfoReader();

    private BuildInfoReader() {
    }

    public String hardware() {
        return Build.HARDWARE;
    }

    public String tags() {
        return Build.TAGS;
    }

    public String display() {
        return Build.DISPLAY;
    }
}
