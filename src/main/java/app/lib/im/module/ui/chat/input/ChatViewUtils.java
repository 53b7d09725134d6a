package app.lib.im.module.ui.chat.input;

import android.view.View;

import com.ralsavex.module.im.business.chat.view.GoodsCardView;
import com.ralsavex.module.im.business.chat.view.QuickHintView;

/**
 * Whether a part of the chat page is on screen.
 */
public final class ChatViewUtils {
    private ChatViewUtils() {
    }

    public static boolean isVisible(GoodsCardView view) {
        return view != null && isVisible(view.getView());
    }

    public static boolean isVisible(QuickHintView view) {
        return view != null && isVisible(view.getView());
    }

    private static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }
}
