/*
 * Converts a byte array into an upper-case hexadecimal string, two characters for each byte. A
 * Robust patch can supply the string instead.
 */
package app.report.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHex(byte[] bArr) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bArr}, null, changeQuickRedirect, true, 3980, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        // An empty array gives an empty string; a null array throws NullPointerException here.
        for (byte b : bArr) {
            // Masking with 255 turns the signed byte into 0–255: -1 becomes 255, which prints as
            // "ff".
            sb.append(String.format("%02x", Integer.valueOf(b & 255)));
        }
        // Upper-casing turns "0aff" into "0AFF".
        return sb.toString().toUpperCase();
    }
}
