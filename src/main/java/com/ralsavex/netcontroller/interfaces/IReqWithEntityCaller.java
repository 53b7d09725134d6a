package com.ralsavex.netcontroller.interfaces;

import com.ralsavex.netcontroller.error.ReqError;

import request.core.ChildTask;
import request.impl.RegistryMarker;

/**
 * Receives the result of a request sent with ApiService.execute, on the main thread. The type
 * argument is the type the envelope's respData is parsed into.
 */
public interface IReqWithEntityCaller<T> {

    /**
     * The server answered with respCode 0; data is the parsed respData and may be null.
     */
    void onSuccess(T data, ChildTask task);

    /**
     * The request failed before a valid envelope came back.
     */
    void onError(ReqError error, ChildTask task);

    /**
     * The server answered with a nonzero respCode.
     */
    void onFail(RegistryMarker marker, ChildTask task);
}
