package app.lib.im.module.ui.chat.input;

import android.widget.EditText;

import com.ralsavex.module.im.view.ChatInputLayout;
import com.ralsavex.module.im.vo.chat.ChatGoodsVo;

import app.lib.im.module.R;

/**
 * Binds the chat input to the goods: while the other user blocks this one the input is closed
 * and says so.
 */
public final class InputLayoutBinder {
    private InputLayoutBinder() {
    }

    public static void bind(ChatInputLayout inputLayout, ChatGoodsVo goods) {
        if (inputLayout == null || goods == null) {
            return;
        }
        EditText editText = inputLayout.findViewById(R.id.et_reply_text);
        boolean blocked = goods.isBlockedByOpposite();
        if (editText != null) {
            editText.setEnabled(!blocked);
            editText.setHint(blocked ? inputLayout.getContext().getString(R.string.chat_user_blocked_prompt) : null);
        }
    }
}
