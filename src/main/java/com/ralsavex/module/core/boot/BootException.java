package com.ralsavex.module.core.boot;

/**
 * Thrown by BootLogger in debug builds to abort startup when a boot step fails.
 */
public class BootException extends RuntimeException {

    public BootException(String message) {
        super(message);
    }

    public BootException(String message, Throwable cause) {
        super(message, cause);
    }
}
