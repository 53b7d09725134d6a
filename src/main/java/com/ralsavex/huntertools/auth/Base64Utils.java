package com.ralsavex.huntertools.auth;

import android.util.Base64;

/**
 * Base64 text of raw bytes, on one line, as the install request sends the UDID.
 */
public class Base64Utils {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
