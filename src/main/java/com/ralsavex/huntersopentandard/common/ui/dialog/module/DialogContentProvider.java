package com.ralsavex.huntersopentandard.common.ui.dialog.module;

import android.view.View;

/**
 * Makes the content a dialog container shows and hears how the dialog ends.
 */
public interface DialogContentProvider {

    /**
     * The content view, made for (not yet added to) the container.
     */
    View createView(View container);

    /**
     * The user closed the dialog without choosing (a tap outside the content).
     */
    void onCancel();

    /**
     * The dialog is gone, whatever closed it.
     */
    void onDismiss();
}
