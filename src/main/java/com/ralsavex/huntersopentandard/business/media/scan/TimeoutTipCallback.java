/*
 * Dialog callback for the scan-timeout prompt: code 1001 makes the runnable's fragment schedule
 * the same tip again, so the prompt comes back after another delay.
 */
package com.ralsavex.huntersopentandard.business.media.scan;

import app.core.widget.dialog.callback.DialogSubscriber;
import app.dialog.res.entity.DialogCallbackEntity;

/**
 * 扫码超时提示弹窗回调
 * <ul>
 * <li>点击按钮后重新计时显示超时提示</li>
 * </ul>
 */
public class TimeoutTipCallback extends DialogSubscriber {

    public final TimeoutTipRunnable runnable;

    public TimeoutTipCallback(TimeoutTipRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onCallback(DialogCallbackEntity callbackEntity) {
        final int requestCode = callbackEntity.code;
        // Any other code leaves the timeout unscheduled.
        if (requestCode == 1001) {
            runnable.fragment.showTimeoutTip(runnable.tipText);
        }
    }
}
