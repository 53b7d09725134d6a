package foundation.kit.ui.res;

import com.ralsavex.uilib.R;

/**
 * Backgrounds of the common button styles.
 */
public final class Drawables {
    public static final int btn_strong_style = R.drawable.btn_strong_style;
    public static final int btn_second_style = R.drawable.btn_second_style;
    public static final int btn_weak_style = R.drawable.btn_weak_style;

    private Drawables() {
    }
}
