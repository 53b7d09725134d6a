/*
 * CommonDialog subclass that keeps an Rx Subscription and a countdown label format. setSecondsLeft
 * delegates to the parent and then cancels that subscription if it is still active; bindData
 * delegates to the parent before reading contentParams.
 */
package app.dialog.res;

import app.dialog.common.CommonDialog;
import app.dialog.model.AlertContentParams;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Objects;

import rx.Subscription;

public class CountDownAlert extends CommonDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until assigned; while it is null, the cancel step in setSecondsLeft is skipped.
     */
    public Subscription subscription;

    /**
     * Button text comes first, then seconds: String.format(countDownFormat, "OK", 5) gives "OK
     * (5秒)".
     */
    public String countDownFormat = "%s (%s秒)";

    @Override
    public void setSecondsLeft(int millis) {
        if (PatchProxy.proxy(new Object[]{new Integer(millis)}, this, changeQuickRedirect, false, 10849, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.setSecondsLeft(millis);
        // 取消仍在进行的倒计时
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    public void bindData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10848, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.bindData();
        AlertContentParams data = this.contentParams;
        if (data != null) {
            Objects.requireNonNull(data);
        }
    }

}
