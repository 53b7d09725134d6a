package com.ralsavex.uilib.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ralsavex.uilib.vo.UserPunishBtnVo;

import java.util.List;

/**
 * The notice of a barred account: its title, its reason and the buttons the server sent. A tap on
 * a button goes to the listener with the button and its index.
 */
public class PunishAlertDialog extends Dialog {

    public interface OnButtonClickListener {
        boolean onButtonClick(@NonNull PunishAlertDialog dialog, @NonNull UserPunishBtnVo button, int index);
    }

    private OnButtonClickListener listener;

    private PunishAlertDialog(Activity activity) {
        super(activity);
    }

    public static PunishAlertDialog create(Activity activity, String title, String desc, List<UserPunishBtnVo> buttons) {
        final PunishAlertDialog dialog = new PunishAlertDialog(activity);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(activity);
        titleView.setText(title);
        content.addView(titleView);
        TextView descView = new TextView(activity);
        descView.setText(desc);
        content.addView(descView);
        if (buttons != null) {
            for (int i = 0; i < buttons.size(); i++) {
                final UserPunishBtnVo vo = buttons.get(i);
                final int index = i;
                Button button = new Button(activity);
                button.setText(vo.getButtonDesc());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (dialog.listener != null) {
                            dialog.listener.onButtonClick(dialog, vo, index);
                        }
                    }
                });
                content.addView(button);
            }
        }
        dialog.setContentView(content);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        this.listener = listener;
    }
}
