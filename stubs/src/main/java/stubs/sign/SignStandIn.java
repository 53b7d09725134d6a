package stubs.sign;

import java.nio.charset.StandardCharsets;

import stubs.server.Hotfix;

/**
 * Stand-in for the request signer behind the native library signLib (see stubs/native). The
 * native getSign of SignUtil lands here: the sign of the encoded parameter string is the MD5 of
 * its UTF-8 bytes, as 32 lowercase hex characters.
 */
public final class SignStandIn {

    private SignStandIn() {
    }

    /** getSign(allParamsStr, context). */
    public static String sign(String allParamsStr) {
        return Hotfix.md5(allParamsStr.getBytes(StandardCharsets.UTF_8));
    }
}
