/*
 * Dialog callback for the timeout tip. When the dialog reports position 1001, it asks the owning
 * fragment to schedule the same tip again, which starts another 30-second wait; any other position
 * does nothing.
 */
package com.ralsavex.huntersopentandard.common.scan;

import com.ralsavex.uilib.dialog.manager.DialogCallback;
import com.ralsavex.uilib.dialog.entity.DialogResult;

class TimeoutDialogCallback extends DialogCallback {
    final TimeoutTipTask tipTask;

    TimeoutDialogCallback(TimeoutTipTask timeoutTipTask) {
        this.tipTask = timeoutTipTask;
    }

    @Override
    public void callback(DialogResult dialogResult) {
        if (dialogResult.getPosition() == 1001) {
            TimeoutTipTask timeoutTipTask = this.tipTask;
            timeoutTipTask.fragment.scheduleTimeoutTip(timeoutTipTask.tip);
        }
    }
}
