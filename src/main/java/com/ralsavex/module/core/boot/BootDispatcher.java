package com.ralsavex.module.core.boot;

/**
 * The thread a boot step runs on. MAIN runs the steps on the main thread, one after another, in
 * their dependency order.
 */
public enum BootDispatcher {
    MAIN
}
