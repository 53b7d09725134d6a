/*
 * Form-encodes a string as UTF-8 with URLEncoder, returning null or empty input unchanged.
 */
package app.update.util;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.net.URLEncoder;

public class UrlEncoder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String encodeUrl(@Nullable String s) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{s}, null, changeQuickRedirect, true, 4643, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(s)) {
            return s;
        }
        // On any exception the input is returned as given. For example, "a b&c" becomes "a+b%26c",
        // since spaces encode as plus signs.
        try {
            s = URLEncoder.encode(s, "UTF-8");
        } catch (Exception unused) {
        }
        return s;
    }
}
