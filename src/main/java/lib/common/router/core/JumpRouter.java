package lib.common.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ralsavex.zzrouter.vo.RouteBus;

import app.util.LogUtil;

/**
 * Starts the Intent of a "jump" route; RouteBus creates the single instance on the first jump.
 */
public final class JumpRouter {
    public static volatile JumpRouter instance;

    public void notifyFailure(Context context, RouteBus routeBus, int errorCode) {
        ErrorReporter.report(context, routeBus, errorCode);
    }

    /**
     * Starts intent with the bus's flags, for a result when the bus has a request code (from the
     * Fragment that asked, else from the Activity), then applies the bus's animations. A start that
     * throws is reported as -5 and gives false.
     */
    public boolean startIntent(Object caller, Context context, Intent intent, RouteBus routeBus) {
        if (routeBus.intentFlags != 0) {
            intent.addFlags(routeBus.intentFlags);
        }
        try {
            if (routeBus.requestCode > 0 && caller instanceof Fragment) {
                ((Fragment) caller).startActivityForResult(intent, routeBus.requestCode);
            } else if (routeBus.requestCode > 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, routeBus.requestCode);
            } else {
                context.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.logThrowable("[ZZRouter] startActivity failed " + routeBus, e);
            notifyFailure(context, routeBus, -5);
            return false;
        }
        int enter = routeBus.getEnterAnimation();
        int exit = routeBus.getExitAnimation();
        // -1 means not set; 0 (also what "navigationPushAnimated"="0" gives) means no animation.
        if (context instanceof Activity && (enter != -1 || exit != -1)) {
            ((Activity) context).overridePendingTransition(Math.max(enter, 0), Math.max(exit, 0));
        }
        return true;
    }
}
