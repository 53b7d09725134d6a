package app;

import com.ralsavex.huntersopentandard.R;

/**
 * Strings of the dialogs.
 */
public final class StringRes {

    public static final int uilib_video_play_error = R.string.uilib_video_play_error;

    private StringRes() {
    }
}
