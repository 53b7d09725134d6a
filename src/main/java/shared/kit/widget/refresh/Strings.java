package shared.kit.widget.refresh;

import com.ralsavex.uilib.R;

/**
 * Texts of the pull-to-refresh headers.
 */
public final class Strings {
    public static final int ptr_pull_down_to_refresh = R.string.ptr_pull_down_to_refresh;
    public static final int ptr_release_to_refresh = R.string.ptr_release_to_refresh;

    private Strings() {
    }
}
