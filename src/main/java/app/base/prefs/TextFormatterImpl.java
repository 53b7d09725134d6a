package app.base.prefs;

import android.text.TextUtils;

import app.base.store.TextFormatter;
import lib.common.util.helper.UrlUtil;

/**
 * Url texts, over UrlUtil.
 */
@Deprecated
public final class TextFormatterImpl implements TextFormatter {

    /**
     * Null, empty or whitespace only.
     */
    @Override
    public boolean isBlank(String value) {
        return value == null || TextUtils.isEmpty(value.trim());
    }

    @Override
    public String format(String pattern, String... args) {
        return UrlUtil.get().appendParams(pattern, args);
    }

    @Override
    public boolean isNetUrl(String url) {
        return UrlUtil.get().isNetUrl(url);
    }
}
