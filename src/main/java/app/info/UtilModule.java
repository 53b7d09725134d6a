/*
 * Keeps a process-wide singleton that holds the current Application and registers activity
 * lifecycle callbacks on it. It also derives two shared-preferences file names from the process
 * name. A caller builds an AppInfo2 and passes it to init, which moves the callback registration
 * to the new application and stores both names. When the application has changed, init also starts
 * the module dispatcher, and it always logs the names. Other code then reads the application
 * through getApplication, which fails until init has stored a non-null one.
 */
package app.info;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.text.StringUtils;
import app.info.locator.ServiceLocator;
import app.info.locator.ModuleDispatcher;
import app.info.locator.ModuleEvent;
import app.logging.Logger2;

import java.util.Objects;

public class UtilModule {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Application application;
    public Activity currentActivity;
    public String sharedPrefsName;
    public String sharedPrefsNameNotDel;
    /**
     * Created once per instance, so the same object can be unregistered from an old application
     * and registered on a new one.
     */
    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    public UtilModule() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5395, new Class[0], Application.ActivityLifecycleCallbacks.class);
        if (result.isSupported) {
            lifecycleCallbacks = (Application.ActivityLifecycleCallbacks) result.result;
        } else {
            lifecycleCallbacks = new LifecycleCallbacks(this);

        }
    }

    public static void init(AppInfo2 appInfo) {
        if (PatchProxy.proxy(new Object[]{appInfo}, null, changeQuickRedirect, true, 5394, new Class[]{AppInfo2.class}, Void.TYPE).isSupported) {
            return;
        }

        // All state goes into the one holder instance, so repeated init calls overwrite the same
        // fields rather than creating new objects.
        UtilModule u = UtilModuleHolder.INSTANCE;

        final Application application = appInfo.application;
        final Application previousApplication = u.application;
        // The old application's callbacks are removed only when both the old and the new
        // application are non-null, and this happens before the new one is registered.
        if (u.application != null && application != null) {
            u.application.unregisterActivityLifecycleCallbacks(u.lifecycleCallbacks);
        }
        u.application = application;
        if (application != null) {
            application.registerActivityLifecycleCallbacks(u.lifecycleCallbacks);
        }
        String processName = appInfo.processName;
        Objects.requireNonNull(u);
        // A null or empty process name falls back to a fixed default, so neither stored file name
        // is built from an empty value.
        if (TextUtils.isEmpty(processName)) {
            processName = "ralsavex.shareInfo";
        }
        String sharedPrefsNameNotDel = StringUtils.concatTwoStrings(processName, ".notdelete");
        u.sharedPrefsName = processName;
        u.sharedPrefsNameNotDel = sharedPrefsNameNotDel;

        // start the module dispatcher: hook its lifecycle callbacks and post an event
        ModuleDispatcher dispatcher = ServiceLocator.moduleDispatcher;
        // This must run after u.application is assigned, since getApplication throws while that
        // field is null.
        // It is skipped when init is repeated with the same application, which already has it.
        if (previousApplication != application
                && !PatchProxy.proxy(new Object[0], dispatcher, ModuleDispatcher.changeQuickRedirect, false, 5771, new Class[0], Void.TYPE).isSupported) {
            u.getApplication().registerActivityLifecycleCallbacks(dispatcher.lifecycleCallbacks);
            dispatcher.dispatch(new ModuleEvent());
        }

        Logger2.log("初始化完成！sharedPreferencesFileName:「" + processName + "」,"
                + "sharePreferenceFileNameNotDel:「" + sharedPrefsNameNotDel + "」");
    }

    /**
     * The instance is created when the interface constant is first touched, and every caller
     * shares it.
     */
    public interface UtilModuleHolder {
        @SuppressLint("StaticFieldLeak")
        UtilModule INSTANCE = new UtilModule();
    }

    /**
     * Throws NullPointerException with a setup message while no application is stored. That is the
     * case before init runs, or after init was given a null application.
     */
    public Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5393, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        return Objects.requireNonNull(application, "acme util module init fail, you need set application");
    }

}
