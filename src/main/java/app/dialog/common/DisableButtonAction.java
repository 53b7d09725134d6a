/*
 * An Rx Action0 that disables one button; applyCountdown attaches it with doOnSubscribe, so the
 * button is unclickable from the start of its countdown until CountdownSubscriber re-enables it.
 */
package app.dialog.common;

import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Action0;

public class DisableButtonAction implements Action0 {
   public static ChangeQuickRedirect changeQuickRedirect;

   public final Button button;

   public DisableButtonAction(ImRiskAlertDialog dialog, Button button) {
      this.button = button;
   }

   @Override
   public void call() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11089, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      button.setEnabled(false);
   }
}
