package foundation.kit.ui.res;

import com.ralsavex.uilib.R;

/**
 * Text colours (colour state lists) of the common button styles.
 */
public final class ButtonColors {
    public static final int btn_strong_color = R.color.btn_strong_color;
    public static final int btn_second_color = R.color.btn_second_color;
    public static final int btn_weak_color = R.color.btn_weak_color;

    private ButtonColors() {
    }
}
