package foundation.kit.ui.res;

import com.ralsavex.uilib.R;

/**
 * Styleable attributes of the common widgets.
 */
public final class Styleables {
    public static final int[] CommonStyleButton = R.styleable.CommonStyleButton;
    public static final int CommonStyleButton_style = R.styleable.CommonStyleButton_style;

    private Styleables() {
    }
}
