// Stand-in for ExoPlayer 2's util.Log (exoplayer-core, 2.9-2.11 API), which no registry serves here:
// writes straight to android.util.Log.
package com.google.android.exoplayer2.util;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }

    public static void i(String tag, String message) {
        android.util.Log.i(tag, message);
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
