package shared.kit.widget.refresh;

import com.ralsavex.uilib.R;

/**
 * Drawables of the pull-to-refresh headers.
 */
public final class Drawables {
    public static final int ic_user_default = R.drawable.ic_user_default;

    private Drawables() {
    }
}
