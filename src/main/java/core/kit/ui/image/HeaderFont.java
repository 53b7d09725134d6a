package core.kit.ui.image;

import android.graphics.Typeface;

/**
 * Typeface of the big digits in headers and countdowns.
 */
public final class HeaderFont {

    public static Typeface headerFont = Typeface.DEFAULT_BOLD;

    private HeaderFont() {
    }
}
