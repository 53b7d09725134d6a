package com.ralsavex.module.webview.container.buz.bridge

/**
 * State sent to the page with a JS callback; [stateCode] is the value the page receives.
 */
enum class InterfaceCallbackState(val stateCode: String) {
    /** Protocol 1 result. */
    SUCCESS("0"),
    /** Protocol 2 final result. */
    FINISHED("1"),
    /** Protocol 2: the method exists, its result follows. */
    API_FOUND("2"),
    /** The call failed or, for protocol 1, the method is unknown. */
    NOT_FOUND("-1"),
    /** Protocol 2: no such method. */
    API_NOT_FOUND("-2"),
    /** The parameters could not be used. */
    PARAM_ERROR("-3"),
}
