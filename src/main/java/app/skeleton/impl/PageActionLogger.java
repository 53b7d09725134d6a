/*
 * Writes each tracked page action to DebugLog as one formatted line, unless the patch redirect
 * takes the call first.
 */
package app.skeleton.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.offline.common.api.ActionTracker;
import app.offline.common.log.DebugLog;

import java.util.Map;

public class PageActionLogger implements ActionTracker {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void track(String pageType, String actionType, Map<String, String> params) {
        if (PatchProxy.proxy(new Object[]{pageType, actionType, params}, this, changeQuickRedirect, false,
            9484, new Class[]{String.class, String.class, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null params map prints as an empty string, so the line still has all three fields.
        DebugLog.log("pageType=%s actionType=%s params=%s", pageType, actionType,
            params != null ? params.toString() : "");
    }
}
