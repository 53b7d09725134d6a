/*
 * Wraps the request's caller as the Request2 that ApiService.execute passes to
 * Dispatcher.dispatch; of its two arguments only caller is kept.
 */
package request.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import request.core.Request2;

/**
 * 回调适配类
 */

public class CallbackAdapter implements Request2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IReqWithEntityCaller caller;

    public CallbackAdapter(RequestHub hub, IReqWithEntityCaller caller) {
        this.caller = caller;
    }
}
