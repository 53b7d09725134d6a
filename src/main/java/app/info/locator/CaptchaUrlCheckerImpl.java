package app.info.locator;

public interface CaptchaUrlCheckerImpl {
    boolean isEmpty(String text, boolean trim);
}
