package app.state.holder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

/**
 * Tells whether the calling code runs in the app's own process (the one named after the package).
 */
public class DefaultStateHolder {

    public boolean isAppProcess(Context context) {
        if (context == null) {
            return false;
        }
        String processName = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? Application.getProcessName() : null;
        if (processName == null) {
            ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null && manager.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                    if (info.pid == Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
        }
        return context.getPackageName().equals(processName);
    }
}
