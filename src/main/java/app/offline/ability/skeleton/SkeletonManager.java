package app.offline.ability.skeleton;

import com.meituan.robust.ChangeQuickRedirect;

import app.offline.common.log.DebugLog;

/**
 * Update state of the skeleton-screen config: whether a fetch is running and when the last one
 * was answered.
 */
public class SkeletonManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean updating = false;

    public long lastUpdateTime = 0;

    public final void log(String message) {
        DebugLog.log("[%s] %s", "SkeletonManager", message);
    }
}
