package app.base.prefs;

import app.base.store.DpConverter;
import lib.common.util.helper.DisplayUtil;

/**
 * dp to pixels with the display density, over DisplayUtil.
 */
@Deprecated
public final class DpConverterImpl implements DpConverter {

    @Override
    public int dpToPx(float value) {
        return DisplayUtil.get().dpToPx(value);
    }
}
