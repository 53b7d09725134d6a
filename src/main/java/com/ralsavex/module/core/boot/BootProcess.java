package com.ralsavex.module.core.boot;

/**
 * The process a boot step runs in. MAIN is the app's main process, whose name is the package name.
 */
public enum BootProcess {
    MAIN
}
