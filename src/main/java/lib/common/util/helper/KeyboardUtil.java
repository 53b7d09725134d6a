package lib.common.util.helper;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.info.locator.AppContext;

/**
 * The soft keyboard.
 */
public final class KeyboardUtil {
    private static final KeyboardUtil INSTANCE = new KeyboardUtil();

    public static KeyboardUtil get() {
        return INSTANCE;
    }

    public void hideKeyboard(View view) {
        if (view != null) {
            hideSoftInput(view.getWindowToken());
        }
    }

    public void hideSoftInput(IBinder windowToken) {
        InputMethodManager manager = (InputMethodManager) AppContext.INSTANCE.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && windowToken != null) {
            manager.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
