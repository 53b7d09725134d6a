package com.ralsavex.module.network.retrofitzz.exception;

/**
 * The server answered with an HTTP status other than 200. The message names the status, for
 * example "HttpCode=404".
 */
public class ZZHttpCodeInvalid extends Exception {

    public ZZHttpCodeInvalid(String message) {
        super(message);
    }
}
