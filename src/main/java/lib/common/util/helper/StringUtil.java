package lib.common.util.helper;

import android.text.TextUtils;

import app.contract.KeyValueStore;
import app.info.locator.CaptchaUrlChecker;
import app.info.locator.CaptchaUrlCheckerImpl;
import app.info.locator.ClipboardManagerImpl;
import app.info.locator.EnvironmentInfo;
import app.info.locator.StringChecker;
import app.info.locator.StringUtilImpl;
import app.info.locator.UrlChecker;

/**
 * Text checks. The (text, trim) checks, under whatever name the code calls them, all answer
 * whether the text is null or empty, after trimming when trim is set.
 */
public final class StringUtil implements CaptchaUrlChecker, CaptchaUrlCheckerImpl, StringChecker, StringUtilImpl,
        UrlChecker, EnvironmentInfo, KeyValueStore {
    private static final StringUtil INSTANCE = new StringUtil();

    public static StringUtil get() {
        return INSTANCE;
    }

    @Override
    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    @Override
    public boolean isEmpty(String text, boolean trim) {
        return text == null || (trim ? text.trim() : text).isEmpty();
    }

    public boolean isNotEmpty(String text, boolean trim) {
        return !isEmpty(text, trim);
    }

    /** Null, empty or whitespace only. */
    @Override
    public boolean isBlank(String text, boolean trim) {
        return isEmpty(text, true);
    }

    public boolean isNullOrEmpty(String text) {
        return isEmpty(text);
    }

    public boolean isNullOrEmpty(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    public boolean isEmptyOrNull(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    /** Empty as above, or "0". */
    public boolean isEmptyOrZero(String text, boolean trim) {
        return isEmpty(text, trim) || "0".equals(trim ? text.trim() : text);
    }

    @Override
    public boolean check(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    public boolean checkUrl(String url, boolean trim) {
        return isEmpty(url, trim);
    }

    public boolean checkText(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    public boolean isInvalid(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    @Override
    public boolean isAllowed(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    @Override
    public boolean isBlocked(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    @Override
    public boolean isCaptchaRequired(String text, boolean trim) {
        return isEmpty(text, trim);
    }

    @Override
    public boolean isUrlValid(String url, boolean trim) {
        return isEmpty(url, trim);
    }

    /** Equal texts; two nulls are equal. */
    @Override
    public boolean isEqual(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public boolean compare(String a, String b) {
        return isEqual(a, b);
    }

    @Override
    public boolean matches(String actual, String expected) {
        return isEqual(actual, expected);
    }

    public void copyToClipboard(String text) {
        ClipboardManagerImpl.get().copy(text);
    }

    /** The items as text with the separator between them, e.g. a and b with "," give "a,b". */
    public String join(Iterable<?> items, String separator) {
        return TextUtils.join(separator, items);
    }
}
