// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent, which no registry serves here: the
// entry object the app makes for QQ and QZone shares. It answers as on a device without QQ.
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Whether the QQ app is on the device; never, here. */
    public boolean isQQInstalled(Context context) {
        return false;
    }
}
