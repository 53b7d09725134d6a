package app.base.prefs;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.base.store.WindowListener;
import lib.common.util.helper.KeyboardUtil;

/**
 * The soft keyboard, over KeyboardUtil: hidden for a window token or a view, shown for a view
 * that is attached.
 */
@Deprecated
public final class WindowListenerImpl implements WindowListener {

    @Override
    public void onWindowToken(IBinder token) {
        hideSoftInput(token);
    }

    /**
     * Focuses the view and opens the keyboard for it.
     */
    @Override
    public void onViewAttached(View v) {
        if (v == null) {
            return;
        }
        v.requestFocus();
        InputMethodManager manager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onViewDetached(View v) {
        hideKeyboard(v);
    }

    @Override
    public void hideSoftInput(IBinder windowToken) {
        KeyboardUtil.get().hideSoftInput(windowToken);
    }

    @Override
    public void hideKeyboard(View view) {
        KeyboardUtil.get().hideKeyboard(view);
    }
}
