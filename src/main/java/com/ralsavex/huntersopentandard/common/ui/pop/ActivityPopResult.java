package com.ralsavex.huntersopentandard.common.ui.pop;

/**
 * How the user left an activity pop-up: -1 closed it, 1 went on to the activity page.
 */
public class ActivityPopResult {

    private final int result;

    public ActivityPopResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
