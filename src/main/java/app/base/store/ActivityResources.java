package app.base.store;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

/**
 * getAppContext and getContext are annotated never to return null. getColor returns a packed color
 * int, not a resource id.
 */
@Deprecated
public interface ActivityResources {

    String getFormattedString(int resId, Object... args);

    Drawable getDrawable(int resId);

    @ColorInt
    int getColor(int resId);

    String getAppName();

    String getLabel();

    String getVersionName();

    String getProcessName();

    Activity getCurrentActivity();

    boolean isSameActivity(Activity a);

    @NonNull
    Context getAppContext();

    @NonNull
    Context getContext();

    String getStringById(int resId);

    /**
     * Same as getFormattedString, under the name most callers use.
     */
    default String getString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    default String getFormatString(int resId, Object... args) {
        return getFormattedString(resId, args);
    }

    @ColorInt
    default int getColorById(int resId) {
        return getColor(resId);
    }

    default Activity getTopActivity() {
        return getCurrentActivity();
    }

    /**
     * True when the activity can no longer show anything: finishing or destroyed.
     */
    boolean isActivityInvalid(Activity activity);

    String getChannel();

    /**
     * MD5 of the app's signing certificate, as lowercase hex.
     */
    String getSign();

    /**
     * The app's package name.
     */
    String getIdentifier();
}
