package app.base.prefs;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;

import app.base.store.ActivityResources;
import app.info.locator.AppContext;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The app's resources and facts, read through AppContext.
 */
@Deprecated
public final class ActivityResourcesImpl implements ActivityResources {

    @Override
    public String getFormattedString(int resId, Object... args) {
        return AppContext.INSTANCE.getFormattedString(resId, args);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return AppContext.INSTANCE.getDrawable(resId);
    }

    @Override
    public int getColor(int resId) {
        return AppContext.INSTANCE.getColor(resId);
    }

    @Override
    public String getAppName() {
        Context context = getAppContext();
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The title of the activity in front, or the app's name when none is.
     */
    @Override
    public String getLabel() {
        Activity activity = getCurrentActivity();
        CharSequence title = activity != null ? activity.getTitle() : null;
        return title != null ? title.toString() : getAppName();
    }

    @Override
    public String getVersionName() {
        return AppContext.INSTANCE.getAppVersion();
    }

    @Override
    public String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null && manager.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    @Override
    public Activity getCurrentActivity() {
        return AppContext.INSTANCE.getCurrentActivity();
    }

    @Override
    public boolean isSameActivity(Activity a) {
        return a != null && a == getCurrentActivity();
    }

    @NonNull
    @Override
    public Context getAppContext() {
        return AppContext.INSTANCE.getAppContext();
    }

    @NonNull
    @Override
    public Context getContext() {
        return AppContext.INSTANCE.getContext();
    }

    @Override
    public String getStringById(int resId) {
        return AppContext.INSTANCE.getStringById(resId);
    }

    @Override
    public boolean isActivityInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    @Override
    public String getChannel() {
        return AppContext.INSTANCE.getChannel();
    }

    /**
     * Empty when the package has no signature to read.
     */
    @Override
    public String getSign() {
        Context context = getAppContext();
        try {
            Signature[] signatures = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
            return "";
        }
    }

    @Override
    public String getIdentifier() {
        return getAppContext().getPackageName();
    }
}
