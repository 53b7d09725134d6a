package app.download2;

import android.content.Context;

import app.base.prefs.ServiceRegistry;

/**
 * The application context the transfer tasks check the network with.
 */
public class AppContextHolder {
    public static Context appContext = ServiceRegistry.getActivityResources().getAppContext();
    public static Context context = appContext;
}
