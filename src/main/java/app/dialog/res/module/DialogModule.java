package app.dialog.res.module;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.ralsavex.uilib.dialog.page.DialogFragmentV2;

import app.dialog.res.report.DialogHelper;

/**
 * The content of a dialog shown by {@link DialogFragmentV2}: the fragment asks it for its view,
 * hands it the helper that opens and closes it, and tells it about the back key and the end.
 *
 * @param <T> type of the dialog's data
 */
public abstract class DialogModule<T> {

    /**
     * The fragment that shows this module; null while detached.
     */
    public DialogFragmentV2 fragment;

    public Dialog dialog;

    /**
     * Opens and closes the module's view; set once the view is in its container.
     */
    public DialogHelper helper;

    /**
     * Makes the module's view for {@code container}, or null when there is nothing to show.
     */
    public abstract View createView(ViewGroup container);

    /**
     * Reports {@code code} to whoever listens to the dialog.
     */
    public abstract void callBack(int code);

    public void setFragment(DialogFragmentV2 fragment) {
        this.fragment = fragment;
    }

    public void bindDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void setHelper(DialogHelper helper) {
        this.helper = helper;
    }

    public void onBindFragment(DialogFragmentV2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Called when the view is on screen and its enter animation starts.
     */
    public void start() {
    }

    public void onBackPressed() {
    }
}
