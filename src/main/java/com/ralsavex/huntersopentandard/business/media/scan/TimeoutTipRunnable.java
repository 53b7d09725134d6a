/*
 * Shows the scan-timeout dialog when its delay ends. run builds a non-cancelable one-button dialog
 * with the caller's tip text. It attaches a TimeoutTipCallback that holds this runnable, so the
 * callback can read the fragment and text back and schedule again through showTimeoutTip. Nothing
 * is shown when the fragment has no activity, which also stops the cycle.
 */
package com.ralsavex.huntersopentandard.business.media.scan;

import app.dialog.builder.DialogBuilder;
import app.dialog.model.AlertContentParams;
import app.dialog.model.AlertLayoutParams;

/**
 * 展示扫码超时提示弹窗任务
 * <ul>
 * <li>提示文案由调用方指定</li>
 * </ul>
 */
public class TimeoutTipRunnable implements Runnable {

    public final ScanFunCodeFragment fragment;
    public final String tipText;

    public TimeoutTipRunnable(ScanFunCodeFragment fragment, String tipText) {
        this.fragment = fragment;
        this.tipText = tipText;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            DialogBuilder dialogBuilder = DialogBuilder.create();
            dialogBuilder.alertId = "titleContentLeftAndRightTwoBtnType";
            AlertContentParams contentParams = new AlertContentParams<>();
            contentParams.content = tipText;
            contentParams.buttons = new String[]{"我知道了"};
            dialogBuilder.content = contentParams;
            AlertLayoutParams layoutParams = new AlertLayoutParams();
            layoutParams.cancelable = false;
            // Neither back nor an outside tap closes the dialog, so the button callback is the
            // only way it is dismissed.
            layoutParams.cancelOnTouchOutside = false;
            layoutParams.layoutType = 0;
            dialogBuilder.layoutParams = layoutParams;
            dialogBuilder.subscriber = new TimeoutTipCallback(this);
            // The dialog is shown through the fragment's own fragment manager.
            dialogBuilder.show(fragment.getFragmentManager());
        }
    }
}
