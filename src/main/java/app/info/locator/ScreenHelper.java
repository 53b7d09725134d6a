package app.info.locator;

public interface ScreenHelper {
    int getScreenHeight();
}
