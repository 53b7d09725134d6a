/*
 * Carries the application, process name and debuggable flag that UtilModule.init reads. Callers
 * fill these through the nested Builder, whose build copies its fields into a new instance.
 */
package app.info;

import android.app.Application;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class AppInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Application application;
    public String processName;
    public boolean debuggable;

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Application application;
        public String processName;
        public boolean debuggable;
        public boolean debugMode;

        public AppInfo2 build() {
            // If a loaded patch handles this method, its result is returned and the copy below is
            // skipped. The same hook pattern guards the other methods in these files.
            PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5392, new Class[0], AppInfo2.class);
            if (result.isSupported) {
                return (AppInfo2) result.result;
            }
            AppInfo2 appInfo = new AppInfo2();
            appInfo.application = this.application;
            appInfo.processName = this.processName;
            appInfo.debuggable = this.debuggable;
            return appInfo;
        }
    }
}
