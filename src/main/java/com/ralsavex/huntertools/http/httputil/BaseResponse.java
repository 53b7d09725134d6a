/*
 * Generic reply envelope that Gson fills: status code, two error texts, typed payload.
 */
package com.ralsavex.huntertools.http.httputil;

import androidx.annotation.Keep;

@Keep
public class BaseResponse<T> {
    public int respCode;
    public String errorMsg;
    public String errMsg;
    public T respData;
}
