package app.module.base.system;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * The system-information module (build values, hardware and secure ids) that DeviceHolder reads
 * the device's values through; it holds the module's patch entry.
 */
public final class SystemModule {
    public static ChangeQuickRedirect changeQuickRedirect;

    private SystemModule() {
    }
}
