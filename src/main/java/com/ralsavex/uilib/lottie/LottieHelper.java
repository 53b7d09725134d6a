package com.ralsavex.uilib.lottie;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hook of the Lottie pull-to-refresh playback ({@link LottieFrameListener}).
 */
public final class LottieHelper {
    public static ChangeQuickRedirect changeQuickRedirect;

    private LottieHelper() {
    }
}
