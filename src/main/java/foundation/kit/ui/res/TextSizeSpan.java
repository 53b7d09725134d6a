package foundation.kit.ui.res;

import android.text.style.AbsoluteSizeSpan;

/**
 * Sets the text it covers to a size in pixels.
 */
public class TextSizeSpan extends AbsoluteSizeSpan {

    public TextSizeSpan(int sizeInPixels) {
        super(sizeInPixels);
    }
}
