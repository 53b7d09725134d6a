package com.ralsavex.huntersopentandard.common.ui.pop;

/**
 * Told how the user left an activity pop-up.
 */
public interface ActivityPopCallback {

    void callback(ActivityPopResult result);
}
