/*
 * Error callback that logs a Throwable's message through LogUtil with level 30, unless a Robust
 * patch on ErrorHandler's redirect handles the call instead.
 */
package app.ui.errorhandler;

import com.meituan.robust.PatchProxy;

import app.util.LogUtil;
import l.j.b_2;

/**
 * 错误信息记录
 */
public final class ErrorLogAction implements b_2 {

    public static final ErrorLogAction INSTANCE = new ErrorLogAction();

    @Override
    public final void call(Object obj) {
        // The cast requires a Throwable, so any other argument throws ClassCastException. A null
        // argument fails at getMessage unless a patch takes over first.
        Throwable it = (Throwable) obj;
        if (!PatchProxy.proxy(new Object[]{it}, null, ErrorHandler.changeQuickRedirect, true, 4724, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            LogUtil.log(30, it.getMessage());
        }
    }
}
