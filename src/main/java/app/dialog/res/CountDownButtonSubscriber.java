/*
 * Rx subscriber that drives a countdown label on one alert button. Each value relabels the button
 * and reports to the alert's listener, and completion re-enables the button and reports a click on
 * it. The format and listener are read from the ZZAlert at every call, so changing them
 * mid-countdown takes effect on the next value.
 */
package app.dialog.res;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.dialog.ZZAlert;

import rx.Subscriber;

public class CountDownButtonSubscriber extends Subscriber {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ZZAlert alert;
    public final int buttonIndex;
    public final Button button;
    public final String text;

    public CountDownButtonSubscriber(ZZAlert alert, Button button, int buttonIndex, String text) {
        this.alert = alert;
        this.button = button;
        this.buttonIndex = buttonIndex;
        this.text = text;
    }

    @Override
    public void onCompleted() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10884, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.button.setEnabled(true);
        // The button is re-enabled before the listener check, so this happens even when there is
        // no listener; the click is reported with 0 as the third argument.
        ZZAlert.ButtonListener buttonListener = this.alert.listener;
        if (buttonListener != null) {
            buttonListener.onButtonClick(this.button, this.buttonIndex, 0);
        }
    }

    @Override
    public void onError(Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 10885, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        // Errors are only printed. This class re-enables the button only in onCompleted, so after
        // an error it stays as it was.
        if (throwable != null) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onNext(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 10887, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        onNext((Long) o);
    }

    public void onNext(Long cur) {
        if (!PatchProxy.proxy(new Object[]{cur}, this, changeQuickRedirect, false, 10886, new Class[]{Long.class}, Void.TYPE).isSupported) {
            // With text "OK" and cur 3, the label is String.format(countdownFormat, "OK", 3); with
            // cur 0 or below it is just "OK". A null cur throws at longValue.
            String buttonName = cur.longValue() > 0 ? String.format(this.alert.countdownFormat, this.text, cur) : this.text;
            ZZAlert.ButtonListener buttonListener = this.alert.listener;
            if (buttonListener != null) {
                buttonListener.onCountdownEnd(this.button, this.buttonIndex, cur.intValue());
            }
            this.button.setText(buttonName);
        }
    }
}
