package app.info.locator;

public interface ImmersionCompat {
    int getStatusBarHeight();
}
