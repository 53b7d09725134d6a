package app.core.base;

import com.ralsavex.huntersopentandard.R;

/**
 * Colours of the AB-test debug page.
 */
public final class ColorRes {

    public static final int zzGrayColorForSeparatorLine = R.color.zzGrayColorForSeparatorLine;

    private ColorRes() {
    }
}
