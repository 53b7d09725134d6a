/*
 * Reads the app's version name from the package manager and caches it in a static field. The cache
 * is reused until it is null or blank.
 */
package app.webview.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.RestrictTo;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.text.StringsKt;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class AppVersionProvider {

    /** 缓存的版本号字符串，为空时重新读取。 */
    public static String cachedVersion;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final AppVersionProvider INSTANCE = new AppVersionProvider();

    public final String getVersionName(Context context) {
        PatchProxyResult r = PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 8574,
                new Class[]{Context.class}, String.class);
        if (r.isSupported) {
            return (String) r.result;
        }

        // For example, a cached "1.2.0" is returned at once, while a null or whitespace-only value
        // triggers a fresh lookup on this call.
        if (cachedVersion == null || StringsKt.isBlank(cachedVersion)) {
            try {
                String version = null;
                // A null context, package manager or package info leaves version null. That null
                // is cached, so the next call looks up the version again.
                if (context != null) {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
                        if (pInfo != null) {
                            version = pInfo.versionName;
                        }
                    }
                }
                cachedVersion = version;
            } catch (Throwable th) {
                // On any failure, such as NameNotFoundException, the previously cached value is
                // returned unchanged.
                return cachedVersion;
            }
        }
        return cachedVersion;
    }
}
