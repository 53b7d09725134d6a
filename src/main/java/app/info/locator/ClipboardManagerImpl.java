package app.info.locator;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts plain text on the system clipboard.
 */
public final class ClipboardManagerImpl {
    private static final ClipboardManagerImpl INSTANCE = new ClipboardManagerImpl();

    public static ClipboardManagerImpl get() {
        return INSTANCE;
    }

    public void copy(String text) {
        ClipboardManager manager = (ClipboardManager) AppContext.INSTANCE.getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText(null, text));
        }
    }

    public void copyText(String text) {
        copy(text);
    }
}
