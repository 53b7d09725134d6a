package app.info.locator;

public interface ScreenInfo {
    int getScreenWidth();
}
