package com.ralsavex.module.lego4apm.network;

/**
 * lego 上报请求的错误: a failed response (e.g. "AuthFailureError", "servererror") or an Error thrown
 * while sending.
 */
public class LegoError extends Exception {

    public LegoError(String message) {
        super(message);
    }

    public LegoError(Throwable cause) {
        super(cause);
    }
}
