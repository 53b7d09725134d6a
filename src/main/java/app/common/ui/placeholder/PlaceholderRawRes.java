package app.common.ui.placeholder;

import com.ralsavex.uilib.R;

/**
 * Lottie animations (raw resources) of the placeholder states.
 */
public final class PlaceholderRawRes {
    public static final int loading_placeholder = R.raw.loading_placeholder;
    public static final int network_not_available = R.raw.network_not_available;
    public static final int data_empty = R.raw.data_empty;
    public static final int content_empty = R.raw.content_empty;

    private PlaceholderRawRes() {
    }
}
