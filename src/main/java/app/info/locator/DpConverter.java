package app.info.locator;

/**
 * Converts dp to pixels with the display density.
 */
public interface DpConverter {
    int dp2px(float dp);

    int dpToPx(float dp);

    int toPx(float dp);
}
