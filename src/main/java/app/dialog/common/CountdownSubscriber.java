/*
 * Drives one dialog button's countdown from an Rx stream of Long values: each value rewrites the
 * button label, and completion re-enables the button and restores its colors. ImRiskAlertDialog
 * creates one per counting button in applyCountdown and keeps the subscription so closeDialog can
 * stop it. The position ties it to the same index in retButtons and to the matching operate
 * button.
 */
package app.dialog.common;

import android.text.TextUtils;
import android.widget.Button;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.ralsavex.uilib.vo.UserPunishBtnVo;

import rx.Subscriber;

public class CountdownSubscriber extends Subscriber {
   public static ChangeQuickRedirect changeQuickRedirect;

   public final Button button;
   public final String baseText;
   public final int position;
   public final ImRiskAlertDialog dialog;

   public CountdownSubscriber(ImRiskAlertDialog dialog, Button button, int position, String baseText) {
      this.dialog = dialog;
      this.button = button;
      this.position = position;
      this.baseText = baseText;
   }

   @Override
   public void onCompleted() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11085, new Class[0], Void.TYPE).isSupported) {
         return;
      }
      // Completion makes the button clickable again, then recomputes its colors from the entry
      // bindButton used, now with countingDown false, so a filled button returns to its idle
      // color.
      button.setEnabled(true);
      if (dialog.listener != null && (dialog.retButtons != null)) {
         UserPunishBtnVo userPunishBtnVo = dialog.retButtons.get(position);
         boolean equals = "1".equals(userPunishBtnVo.getBackground_color());
         String emUrl = userPunishBtnVo.getmUrl();
         if (position == 0) {
            ImRiskAlertDialog.updateButtonState(dialog, dialog.operateOneBtn, equals, !TextUtils.isEmpty(emUrl), false);
         } else {
            ImRiskAlertDialog.updateButtonState(dialog, dialog.operateTwoBtn, equals, !TextUtils.isEmpty(emUrl), false);
         }
      }
   }

   @Override
   public void onError(Throwable throwable) {
      if (PatchProxy.proxy(new Object[]{throwable}, this, changeQuickRedirect, false, 11086, new Class[]{Throwable.class}, Void.TYPE).isSupported) {
         return;
      }
      // An error only prints the trace; onCompleted is then not reached, so the button stays
      // disabled.
      if (throwable != null) {
         throwable.printStackTrace();
      }
   }

   @Override
   public void onNext(Object value) {

      if (PatchProxy.proxy(new Object[]{value}, this, changeQuickRedirect, false, 11088, new Class[]{Object.class}, Void.TYPE).isSupported) {
         return;
      }
      // The untyped callback narrows to the Long overload; a value of another type would throw
      // ClassCastException here.
      onNext((Long)value);

   }

   public void onNext(Long l) {
      if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 11087, new Class[]{Long.class}, Void.TYPE).isSupported) {
         return;
      }
      String text = baseText;
      // A positive value is appended in parentheses: base text "OK" and 5 give "OK (5s)"; zero or
      // below leaves the base text.
      if (l.longValue() > 0L) {
         text = String.format("%s (%ss)", baseText, l);
      }
      if (dialog.listener != null) {
         l.intValue();
      }
      this.button.setText(text);
   }
}
