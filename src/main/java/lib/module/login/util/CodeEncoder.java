package lib.module.login.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes a WeChat auth code for the request that exchanges it: Base64 of its UTF-8 bytes.
 */
public final class CodeEncoder {

    private CodeEncoder() {
    }

    public static String encode(String code) {
        return Base64.encodeToString(code.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
