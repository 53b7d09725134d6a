package app.info.locator;

import com.meituan.robust.ChangeQuickRedirect;

import app.contract.RandomSource;

/**
 * The random number service device ids fall back on.
 */
public final class RandomService implements RandomSource {
    public static ChangeQuickRedirect changeQuickRedirect;
}
