/*
 * Runnable posted by ScanFunCodeFragment.scheduleTimeoutTip that shows the tip text in a dialog
 * with a single button. It does nothing when the fragment has no activity or that activity is
 * finished, so a timer that fires after the screen has closed shows nothing. The dialog cannot be
 * dismissed with back or an outside touch. Its result goes to a TimeoutDialogCallback holding this
 * task, which can reuse the task's fragment and tip to post a new timer.
 */
package com.ralsavex.huntersopentandard.common.scan;

import com.ralsavex.huntersopentandard.common.util.ActivityUtil;
import com.ralsavex.uilib.dialog.config.DialogBuilder;
import com.ralsavex.uilib.dialog.config.DialogWindowStyle;
import com.ralsavex.uilib.dialog.manager.DialogManager;

class TimeoutTipTask implements Runnable {
    final ScanFunCodeFragment fragment;
    final String tip;

    TimeoutTipTask(ScanFunCodeFragment scanFunCodeFragment, String tip) {
        this.fragment = scanFunCodeFragment;
        this.tip = tip;
    }

    @Override
    public void run() {
        if (this.fragment.getActivity() != null && !ActivityUtil.isActivityFinished(this.fragment.getActivity())) {
            DialogManager dialogManager = DialogManager.create();
            dialogManager.setType("titleContentLeftAndRightTwoBtnType");
            DialogBuilder dialogBuilder = new DialogBuilder();
            dialogBuilder.setContent(this.tip);
            dialogBuilder.setButtons(new String[]{"我知道了"});
            dialogManager.setParams(dialogBuilder);
            DialogWindowStyle dialogWindowStyle = new DialogWindowStyle();
            dialogWindowStyle.setCancelable(false);
            dialogWindowStyle.setOutsideCancelable(false);
            dialogWindowStyle.setPosition(0);
            dialogManager.setStyle(dialogWindowStyle);
            dialogManager.setCallback(new TimeoutDialogCallback(this));
            // Shown through the fragment's own fragment manager, which getActivity() has just been
            // checked for.
            dialogManager.show(this.fragment.getFragmentManager());
        }
    }
}
