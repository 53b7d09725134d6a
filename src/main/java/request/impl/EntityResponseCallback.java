/*
 * Pairs the caller with the response type ApiService.execute read from it, forming the TypeHolder
 * given to Dispatcher.dispatch; type is null when caller is null, and the hub argument is not
 * kept.
 */
package request.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.ralsavex.netcontroller.interfaces.IReqWithEntityCaller;

import request.core.TypeHolder;

import java.lang.reflect.Type;

/**
 * response 的回调类
 */

public class EntityResponseCallback extends TypeHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final IReqWithEntityCaller caller;

    public final Type type;

    public EntityResponseCallback(RequestHub hub, IReqWithEntityCaller caller, Type type) {
        this.caller = caller;
        this.type = type;
    }
}
