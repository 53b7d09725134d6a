package app.info.locator;

/**
 * Text checks as the report, captcha and dialog code calls them. Each of the (text, trim) checks
 * answers whether the text is empty, trimmed first when asked.
 */
public interface CaptchaUrlChecker {
    boolean isEmpty(String text);

    boolean isEmpty(String text, boolean trim);

    boolean isBlank(String text, boolean trim);

    boolean isEqual(String a, String b);

    boolean check(String text, boolean trim);

    boolean isAllowed(String text, boolean trim);

    boolean isBlocked(String text, boolean trim);

    boolean isCaptchaRequired(String text, boolean trim);

    boolean isUrlValid(String text, boolean trim);
}
