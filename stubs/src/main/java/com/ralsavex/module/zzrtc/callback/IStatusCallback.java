package com.ralsavex.module.zzrtc.callback;

/**
 * Stand-in for the RTC engine's status callback (outside code): the call's end status with its
 * message, and the running call time in milliseconds.
 */
public interface IStatusCallback {
    void onCallStatus(int status, String statusText);

    void onTimeUpdate(long t);
}
