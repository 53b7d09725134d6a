/*
 * Default UpdateErrorListener that passes each reported UpdateError to UpdateLog as an error-level
 * stack trace, so it only appears once update logging is enabled.
 */
package app.update.callback.impl;

import app.update.callback.UpdateErrorListener;
import app.update.log.UpdateLog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.module.renew.entity.UpdateError;

/**
 * 更新错误统一处理入口类
 */

public class DefaultUpdateErrorListener implements UpdateErrorListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onError(UpdateError error) {

        // When PatchProxy reports the call as supported through changeQuickRedirect, it handles
        // the call and the logging below is skipped.
        if (PatchProxy.proxy(new Object[]{error}, this, changeQuickRedirect, false, 7019, new Class[]{UpdateError.class}, Void.TYPE).isSupported) {
            return;
        }

        UpdateLog.errorThrowable(
                error);
    }
}
