package app.info.locator;

import com.meituan.robust.ChangeQuickRedirect;

import app.contract.SecureIdSource;

/**
 * The service the secure device id is read under; readers lock on it so that one reads at a time.
 */
public final class SecureIdService implements SecureIdSource {
    public static ChangeQuickRedirect changeQuickRedirect;
}
