// Stand-in for the WeChat OpenSDK's utils.Log, which no registry serves here: writes straight to
// android.util.Log.
package com.tencent.mm.opensdk.utils;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
