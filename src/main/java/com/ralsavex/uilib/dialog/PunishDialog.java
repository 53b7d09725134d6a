package com.ralsavex.uilib.dialog;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.ralsavex.uilib.vo.UserPunishBtnVo;
import com.ralsavex.uilib.vo.UserPunishVo;

/**
 * The punishment notice of a user (title, text, buttons) shown as {@link PunishAlertDialog};
 * a button closes it and is reported as event 0.
 */
public class PunishDialog {

    /**
     * Hears the notice's clicks: 0 a button, 1 the details.
     */
    public interface ClickListener {
        void onClick(int clickEvent);
    }

    private final PunishAlertDialog dialog;

    private PunishDialog(PunishAlertDialog dialog) {
        this.dialog = dialog;
    }

    public static PunishDialog create(Activity activity, UserPunishVo vo) {
        UserPunishVo punish = vo == null ? new UserPunishVo() : vo;
        return new PunishDialog(PunishAlertDialog.create(activity, punish.getPunishTitle(), punish.getPunishDesc(),
                punish.getRetButtons()));
    }

    public void setClickListener(final ClickListener listener) {
        dialog.setOnButtonClickListener(new PunishAlertDialog.OnButtonClickListener() {
            @Override
            public boolean onButtonClick(@NonNull PunishAlertDialog d, @NonNull UserPunishBtnVo button, int index) {
                d.dismiss();
                if (listener != null) {
                    listener.onClick(0);
                }
                return true;
            }
        });
    }

    public void show() {
        dialog.show();
    }
}
