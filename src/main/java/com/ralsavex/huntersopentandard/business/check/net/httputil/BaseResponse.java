/*
 * Generic reply envelope: a result code and message plus a typed payload.
 */
package com.ralsavex.huntersopentandard.business.check.net.httputil;

import androidx.annotation.Keep;

@Keep
public class BaseResponse<T> {

    public int resultCode;
    public String resultMsg;
    public T data;

}
