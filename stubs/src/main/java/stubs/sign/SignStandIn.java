package stubs.sign;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the request signer behind the native library signLib (see stubs/native). The
 * native getSign of SignUtil lands here: the sign of the encoded parameter string is the MD5 of
 * its UTF-8 bytes, as 32 lowercase hex characters.
 */
public final class SignStandIn {

    private SignStandIn() {
    }

    /** getSign(allParamsStr, context). */
    public static String sign(String allParamsStr) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(allParamsStr.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
