package com.ralsavex.netcontroller.error;

/**
 * A request that got no usable answer: it could not be bound or sent, the server answered with an
 * HTTP error, or the body was not the expected envelope.
 */
public class ReqError extends Exception {

    public final String code;

    public ReqError(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "ReqError{code='" + code + "', msg='" + getMessage() + "'}";
    }
}
