/*
 * Gives one shared handle to the private "abtest_sp" preferences file, opened through the context
 * from ServiceRegistry. getInstance returns a hot-patch result when PatchProxy supports one,
 * otherwise the holder's instance, which the JVM builds on first access to InstanceHolder.
 */
package app.abtest.debug;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.base.prefs.ServiceRegistry;

public class AbTestPreferences
{
    /** 快速跳转的patch对象  */
    public static ChangeQuickRedirect changeQuickRedirect;   public SharedPreferences
        prefs = ServiceRegistry.getActivityResources().getContext().getSharedPreferences("abtest_sp",
                Context.MODE_PRIVATE); public static AbTestPreferences getInstance() { PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 47, new Class[0], AbTestPreferences.class); if(result.isSupported) return (AbTestPreferences)result.result;   return AbTestPreferences.InstanceHolder.INSTANCE; } public static class InstanceHolder {   /** 快速跳转的patch对象  */
        /**
         * Built when InstanceHolder is first loaded, so ServiceRegistry must already hold a
         * context by then.
         */
        public static ChangeQuickRedirect changeQuickRedirect;   public static AbTestPreferences
            INSTANCE = new AbTestPreferences();}
}
