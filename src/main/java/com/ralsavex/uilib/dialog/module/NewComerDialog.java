package com.ralsavex.uilib.dialog.module;

import androidx.annotation.Keep;

import java.util.Locale;

import app.dialog.common.CommonDialog;

/**
 * Welcome dialog for a new user: title, content and buttons (1001, 1002), as
 * {@link CommonDialog}, with the time left of the newcomer offer.
 */
public class NewComerDialog extends CommonDialog {

    /**
     * The dialog's data as the server sends it.
     */
    @Keep
    public static class DialogParams {
    }

    /**
     * Time left, given in milliseconds, as hours:minutes:seconds, e.g. 3725000 gives "01:02:05".
     */
    public String formatTime(long time) {
        long seconds = Math.max(time, 0L) / 1000L;
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600L, seconds % 3600L / 60L, seconds % 60L);
    }
}
