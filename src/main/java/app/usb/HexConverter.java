package app.usb;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class HexConverter {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static String toHex(byte[] bytes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{bytes}, null, changeQuickRedirect, true, 5056, new Class[]{byte[].class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff keeps a negative byte two digits wide, e.g. (byte)-1 gives "ff".
            sb.append(String.format("%02x", new Object[]{Integer.valueOf(b & 0xff)}));
        }
        // Output is uppercase, e.g. {-1, 10} gives "FF0A". Empty input gives "".
        return sb.toString().toUpperCase();
    }
}
