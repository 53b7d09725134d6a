/*
 * Callback that delivers one boolean result of a UID check.
 */
package com.ralsavex.huntertools.listener;

public interface UIdCheckListener {

    void onUIdCheckResult(boolean isValid);
}
